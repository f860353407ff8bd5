// Stand-in for the dots-loader library's TashieLoader (no registry here serves it): a loading
// indicator usable in layouts, here the platform's indeterminate spinner.
package com.agrawalsuneet.dotsloader.loaders;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class TashieLoader extends ProgressBar {
    public TashieLoader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
