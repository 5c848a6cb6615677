// Stand-in for the Task API (g.g.b.a.*): the failure listener.
package g.g.b.a;

public interface c_2 {
    void onFailure(Exception e);
}
