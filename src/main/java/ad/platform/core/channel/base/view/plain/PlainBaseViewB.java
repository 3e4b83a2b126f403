package ad.platform.core.channel.base.view.plain;

import android.content.Context;

import com.evveza.ad.R;

import ad.core.listener.AdListener2;
import ad.core.nativead.NativeAd2;

/**
 * Plain vertical insert view: {@link PlainBaseViewA} on the vertical layout. Subclasses give the
 * default logo and icon of their SDK.
 */
public abstract class PlainBaseViewB<T extends NativeAd2> extends PlainBaseViewA<T> {

    public PlainBaseViewB(Context context, T nativeAd, AdListener2 adListener) {
        super(context, nativeAd, adListener);
    }

    @Override
    public int layoutId() {
        return R.layout.mamy_plain_insert_b;
    }
}
