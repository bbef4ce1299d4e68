// Stand-in for RxAndroid's AndroidSchedulers under its shrunk name (g.a.x.b.a): a() is the main-thread scheduler.
package g.a.x.b;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class a {

    private a() {
    }

    public static Scheduler a() {
        return AndroidSchedulers.mainThread();
    }
}
