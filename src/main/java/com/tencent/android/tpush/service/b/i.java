/*
 * Runnable that branches on the type given at construction: types 1 and 2 each call a different
 * static accessor of the outer object with the stored context, and any other value reaches the
 * default branch.
 */
package com.tencent.android.tpush.service.b;

import android.content.Context;

class i implements Runnable {
    final a c;
    Context b;
    int a_3;

    public i(a outer, Context context, int type) {
        c = outer;
        this.b = context;
        this.a_3 = type;
    }

    @Override
    public void run() {
        switch (a_3) {
        case 1:
        	a.access$2700(c, b, null);
            break;
        case 2:
        	a.access$3000(c, b, -1L);
            break;
        default:
            com.tencent.android.tpush.a.a.h("MessageManager", "unknown report type");
            break;
        }
    }

}
