// Stand-in for the Task API (g.g.b.a.*): the success listener.
package g.g.b.a;

public interface d_2<TResult> {
    void onSuccess(TResult result);
}
