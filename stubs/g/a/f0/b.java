// Stand-in for RxJava 2's Schedulers under its shrunk name (g.a.f0.b): b() is Schedulers.io().
package g.a.f0;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

public final class b {

    private b() {
    }

    public static Scheduler b() {
        return Schedulers.io();
    }
}
