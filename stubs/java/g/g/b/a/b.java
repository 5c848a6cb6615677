// Stand-in for the Task API (g.g.b.a.*): the complete listener, told on success and on failure.
package g.g.b.a;

public interface b<TResult> {
    void onComplete(e_2<TResult> task);
}
