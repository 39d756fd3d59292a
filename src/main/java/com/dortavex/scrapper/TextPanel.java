package com.dortavex.scrapper;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import unnamed.CommonUtil;

/**
 * Word-wrapped text drawn inside its rectangle, scrolled a line at a time. setSize must come
 * before setText, which wraps to the width.
 */
public final class TextPanel {

    private Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    private int x;
    private int y;
    private int width;
    private int height;
    private String[] lines = new String[0];
    private int firstLine = 0;

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public void setText(String text) {
        // Wraps to the width set at this moment; a later setSize does not rewrap, and a new text
        // starts at the top.
        lines = CommonUtil.splitText(text, font, width);
        firstLine = 0;
    }

    public void scrollUp() {
        if (firstLine > 0) {
            firstLine--;
        }
    }

    public void scrollDown() {
        // The last first line leaves the bottom line of text at the panel's bottom. For example,
        // 10 lines in a panel two lines tall stop at 8. With fewer lines than fit, the bound is
        // negative and nothing scrolls.
        if (firstLine < lines.length - height / font.getHeight()) {
            firstLine++;
        }
    }

    /**
     * Draws in the caller's colour and leaves the clip set to the panel.
     */
    public void paint(Graphics g) {
        g.setFont(font);
        g.setClip(x, y, width, height);
        int lineY = y;
        // A line that starts above the bottom is drawn even if only part of it fits; the clip cuts
        // it off.
        for (int i = firstLine; i < lines.length && lineY < y + height; i++) {
            g.drawString(lines[i], x, lineY, Graphics.TOP | Graphics.LEFT);
            lineY += font.getHeight();
        }
    }
}
