package c.b.f;

import org.json.JSONObject;

/**
 * Stand-in for the networking library's JSON response listener.
 */
public interface b_2 {
    void a(JSONObject response);

    void a(c.b.d.a_2 error);
}
