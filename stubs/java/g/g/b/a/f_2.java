// Stand-in for the Task API (g.g.b.a.*): the completion source; a() is its task, setResult and
// a(exception) complete it.
package g.g.b.a;

public class f_2<TResult> {
    private final e_2<TResult> task = new e_2<>();

    public e_2<TResult> a() {
        return task;
    }

    public void setResult(TResult result) {
        task.complete(result, null);
    }

    public void a(Exception exception) {
        task.complete(null, exception);
    }
}
