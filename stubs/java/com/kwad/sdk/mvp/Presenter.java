// Stand-in for the ad SDK's presenter base: the host binds it to a caller context and a Context;
// binding fires the hook a(); b() and c() are hooks a subclass may fill.
package com.kwad.sdk.mvp;

import android.content.Context;

public class Presenter {
    private Object callerContext;
    private Context context;

    public final void bind(Context context, Object callerContext) {
        this.context = context;
        this.callerContext = callerContext;
        a();
    }

    protected void a() {
    }

    protected void b() {
    }

    protected void c() {
    }

    public Object k() {
        return callerContext;
    }

    public Context l() {
        return context;
    }
}
