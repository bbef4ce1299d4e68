// Stand-in for RxJava 2's ObservableTransformer under its shrunk name (g.a.r): hands on to io.reactivex.
package g.a;

import io.reactivex.ObservableTransformer;

public interface r<Upstream, Downstream> extends ObservableTransformer<Upstream, Downstream> {
}
