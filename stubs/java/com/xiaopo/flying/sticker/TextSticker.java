// Stand-in for the sticker view library com.xiaopo.flying.sticker (not served by any registry).
// TextSticker: text drawn with a typeface, alignment and colour or shader over an optional
// background drawable; resizeText() fits its size to the text.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class TextSticker extends Sticker {
    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final float padding;
    private Drawable background;
    private String text = "";
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
    private int width;
    private int height;

    public TextSticker(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 32, metrics));
        paint.setColor(Color.BLACK);
        padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, metrics);
        width = 200;
        height = 100;
    }

    /** Background drawable; the sticker takes its intrinsic size until resizeText() fits it to the text. */
    public TextSticker setDrawable(Drawable drawable) {
        background = drawable;
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            width = drawable.getIntrinsicWidth();
            height = drawable.getIntrinsicHeight();
        }
        return this;
    }

    public TextSticker setText(String text) {
        this.text = text == null ? "" : text;
        return this;
    }

    public TextSticker setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
        return this;
    }

    public TextSticker setTextAlign(Layout.Alignment alignment) {
        this.alignment = alignment == null ? Layout.Alignment.ALIGN_CENTER : alignment;
        return this;
    }

    /** Shader filling the text in place of the plain colour; null clears it. */
    public TextSticker setShader(Shader shader) {
        paint.setShader(shader);
        return this;
    }

    /** Text colour. */
    public TextSticker setTextColor(int color) {
        paint.setColor(color);
        return this;
    }

    /** Fits the sticker's size to the measured size of its text (plus padding). */
    public TextSticker resizeText() {
        // Unlike the library, whose resizeText shrinks the text size until the text fits the
        // sticker's bounds, this keeps the text size and resizes the sticker to the text.
        int textWidth = (int) Math.ceil(Layout.getDesiredWidth(text, paint));
        width = Math.max(1, textWidth) + (int) (2 * padding);
        height = makeLayout().getHeight() + (int) (2 * padding);
        return this;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @SuppressWarnings("deprecation")
    private StaticLayout makeLayout() {
        int textWidth = Math.max(1, width - (int) (2 * padding));
        return new StaticLayout(text, paint, textWidth, alignment, 1f, 0f, false);
    }

    @Override
    protected void drawContent(Canvas canvas) {
        if (background != null) {
            background.setBounds(0, 0, width, height);
            background.draw(canvas);
        }
        StaticLayout layout = makeLayout();
        canvas.save();
        canvas.translate(padding, (height - layout.getHeight()) / 2f);
        layout.draw(canvas);
        canvas.restore();
    }
}
