/*
 * Abstract multi-column list widget. items holds one Slot per column, each with a width fraction,
 * an alignment index and its own vector of row items; column 0 sets the row count and which rows
 * can be selected. update works out the inner area and how many rows fit and resets the selection,
 * so it has to run after the widget is sized and before paint. onKey turns up, down and fire into
 * moveUp, moveDown and onSelect, and subclasses react through onAction and onSelect.
 */
package hello;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public abstract class ListMenu extends Widget {
	private static int columnGap = 4;
	private static int cursorColor = 0xffa0c0a0;
	protected Vector items = null;
	protected Vector labels = new Vector();
	private int visibleStart = 0;
	private int visibleEnd = 0;
	protected boolean enabled = true;
	protected int selected = 0;
	protected int rowSpacing = 1;
	public boolean scrollable = false;
	public boolean showLabels = false;

	public ListMenu() {
		items = new Vector();
		// A single full-width column with index 1, so its label is centred; subclasses may replace
		// the vector.
		items.addElement(new Slot(1.0f, 1));
	}

	protected final Slot getItem(int index) {
		return (Slot)items.elementAt(index);
	}

	/**
	 * Moves up one row, or two when the row above is disabled, and scrolls the window so the
	 * selection stays visible, never above row 0.
	 */
	protected final void moveUp() {
		int skip = 1;
		if (selected > 0) {
			int lastSelection = selected;
			// Skips by 2 when the neighbour is disabled.
			if (!isSelectable(selected - 1))
				skip++;
			// Fires onAction with the old and the new index once the selection has moved.
			selected = selected - skip;
			onAction(lastSelection, selected);
			if(selected < visibleStart) {
				visibleStart -= skip;
				visibleEnd -= skip;
				if (visibleStart < 0) {
					// Keeps the window at the same height when the shift would go above row 0.
					visibleEnd += -1 * visibleStart;
					visibleStart = 0;
				}
			}
		}
	}

	public final void moveDown() {
		int skip = 1;
		int itemCount = getItem(0).items.size();
		// The last row is the size of column 0 minus one; at it nothing happens.
		if(selected < itemCount - 1) {
			int lastSelection = selected;
			if (!isSelectable(selected + 1))
				skip++;
			selected = selected + skip;
			onAction(lastSelection, selected);
			// Once the selection passes the window end, the window slides by the same skip: end 5
			// and selection 4 to 5 gives window 1..6.
			if(selected >= visibleEnd) {
				visibleStart += skip;
				visibleEnd += skip;
			}
		}
	}

	public final void paint(Graphics g) {
		int lineHeight = Midlet.gameFont.getLineHeight();

		g.setClip(x + padding, y + gap, innerWidth, iconOffset);
		int heightDiff;
		int paintY;
		if ((heightDiff = iconOffset - getItem(0).items.size() * lineHeight) < 0)
			paintY = (heightDiff = iconOffset - (visibleEnd - visibleStart) * lineHeight) / 2;
		else
			paintY = heightDiff / 2;
		for (int i = visibleStart; i < visibleEnd && i < getItem(0).items.size(); i++) {
			int rowY = paintY + (y + gap) + (i - visibleStart) * lineHeight;
			if (showLabels)
				rowY += lineHeight;
			if (i == selected && enabled) {
				g.setColor(cursorColor);
				// With spacing 1 the cursor is two lines above and below the row, inset by an
				// eighth of the width.
				if (rowSpacing == 1) {
					g.drawLine(x + padding + innerWidth / 8, rowY + ScreenLayout.cursorLineOffset, x + innerWidth - innerWidth / 8, rowY + ScreenLayout.cursorLineOffset);
					g.drawLine(x + padding + innerWidth / 8, rowY + lineHeight + ScreenLayout.cursorLineOffset, x + innerWidth - innerWidth / 8, rowY + lineHeight + ScreenLayout.cursorLineOffset);
				} else {
					g.drawLine(x + padding, rowY, x + innerWidth, rowY);
					g.drawLine(x + padding, rowY + lineHeight - 1, x + innerWidth, rowY + lineHeight - 1);
				}
			}
			int paintX = x + padding;
			for (int j = 0; j < items.size(); j++) {
				Slot slot = getItem(j);
				// Each column is innerWidth times its fraction wide, followed by a 4-pixel gap.
				float columnWidth = innerWidth * slot.speed;
				ListItem item;
				if ((item = (ListItem)slot.items.elementAt(i)).isVisible())
					item.paint(g, paintX, rowY, (int)columnWidth, lineHeight, slot.index);
				paintX = (int)(paintX + columnWidth) + columnGap;
			}
		}

		if (showLabels) {
			int gapX = x + padding;
			for (int i = 0; i < items.size(); i++) {
				Slot slot = getItem(i);
				float slotWidth = innerWidth * slot.speed;
				// Anchor 17 is HCENTER|TOP, centred in the column; 20 is LEFT|TOP at its left
				// edge.
				if (slot.index == 1)
					Widget.drawText(g, (String)labels.elementAt(i), gapX + (int)slotWidth / 2, y + gap, 17, 0);
				else
					Widget.drawText(g, (String)labels.elementAt(i), gapX, y + gap, 20, 0);
				gapX = (int)(gapX + slotWidth) + columnGap;
			}
		}

		if (scrollable) {
			int gapX = x + padding;
			int i = 0;
			for (; i < items.size(); i++) {
				Slot slot = getItem(i);
				float slotWidth = innerWidth * slot.speed;
				if (i > 0) {
					// Separators are drawn only between columns, in the middle of the gap.
					g.drawLine(gapX + columnGap / 2, y + gap, gapX + columnGap / 2, (y + gap + iconOffset) - ScreenLayout.paddingTop - ScreenLayout.paddingBottom);
					gapX += columnGap;
				}
				gapX = (int)(gapX + slotWidth);
			}
		}

		// Restores the full clip that the top of paint narrowed to the inner area.
		if(canvas != null)
			g.setClip(0, 0, (canvas).getWidth(), (canvas).getHeight());
		else
			g.setClip(0, 0, Midlet.displayWidth, Midlet.displayHeight);
	}

	public final void update() {
		if(!highlighted) {
			padding = ScreenLayout.paddingLeft;
			innerWidth = width - ScreenLayout.paddingLeft - ScreenLayout.paddingRight;
			gap = ScreenLayout.paddingTop;
			iconOffset = height - ScreenLayout.paddingTop - ScreenLayout.paddingBottom;
		} else {
			// The highlighted style uses fixed margins: 7 on the left, 9 at the bottom.
			padding = 7;
			innerWidth = width - 7 - 0;
			gap = 0;
			iconOffset = height - 0 - 9;
		}
		visibleStart = 0;
		selected = 0;
		// Rows that fit: an inner height of 100 with 20-pixel lines gives 5.
		visibleEnd = iconOffset / Midlet.gameFont.getLineHeight();
	}

	protected void onLeftSoftKey() {
	}

	protected void onRightSoftKey() {

	}

	public abstract void onAction(int selectedIndex, int index);

	public abstract void onSelect(int index);

	public final void refresh() {
		for (int i = 0; i < items.size(); i++)
			getItem(i).clear();
	}

	public final void addItem(ListItem item, int index) {
		getItem(index).items.addElement(item);
	}

	public final void addText(String text, int index) {
		// Always appends to column 0, whatever index is passed.
		getItem(0).items.addElement(new TextItem(text));
	}

	private final boolean isSelectable(int index) {
		ListItem item;
		// Only column 0 decides whether a row is disabled.
		return !(item = (ListItem)getItem(0).items.elementAt(index)).isDisabled();
	}

	protected void onKey(int keyCode) {
		int gameAction;
		gameAction = canvas.getGameAction(keyCode);
		if(enabled)
			switch(gameAction) {
				// Game actions 1, 6 and 8 are UP, DOWN and FIRE; nothing moves while the list is
				// disabled.
				case 1:
					moveUp();
					break;

				case 6:
					moveDown();
					break;

				case 8:
					if (selected != -1)
						onSelect(selected);
					break;
			}
	}
}
