/*
 * Mutable menu entry pairing a title with an optional icon. Constructors that take resource ids
 * resolve them through ResourceUtil and chain to the title-and-drawable constructor. of and
 * createAll build title-only items, and withIcon and withTitle change an existing item and return
 * it for chaining.
 */
package ma.my.m9.mq.mi.v.mk.mo.item;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import app.reader.main.util.ResourceUtil;

public class MenuItem2 {

    private CharSequence title;

    private Drawable icon;

    public MenuItem2(CharSequence title) {
        this.title = title;
    }

    public MenuItem2(@NonNull CharSequence title, Drawable icon) {
        this.title = title;
        this.icon = icon;
    }

    public MenuItem2(@NonNull CharSequence title, @DrawableRes int iconId) {
        this(title, ResourceUtil.getDrawable(iconId));
    }

    public MenuItem2(@NonNull Context context, @StringRes int textId, @DrawableRes int iconId) {
        this(ResourceUtil.getString(textId), ResourceUtil.loadDrawable(context, iconId));
    }

    public MenuItem2(@NonNull Context context, @NonNull CharSequence text, @DrawableRes int iconId) {
        this(text, ResourceUtil.loadDrawable(context, iconId));
    }

    public static MenuItem2 of(CharSequence title) {
        return new MenuItem2(title);
    }

    /**
     * The result has the same length and order as titles, one item per entry; an empty array gives
     * an empty result.
     */
    public static MenuItem2[] createAll(CharSequence[] titles) {
        MenuItem2[] result = new MenuItem2[titles.length];
        for (int i = 0; i < result.length; i++) {
            result[i] = MenuItem2.of(titles[i]);
        }
        return result;
    }

    public CharSequence getTitle() {
        return title;
    }

    public Drawable getIcon() {
        return icon;
    }

    /**
     * Mutates this instance, so every holder of the reference sees the new icon; passing null
     * clears it.
     */
    public MenuItem2 withIcon(@Nullable Drawable icon) {
        this.icon = icon;
        return this;
    }

    public MenuItem2 withTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    @Override
    @NonNull
    public String toString() {
        // Throws NullPointerException when title is null, which the single-argument constructor
        // and withTitle both allow.
        return title.toString();
    }
}
