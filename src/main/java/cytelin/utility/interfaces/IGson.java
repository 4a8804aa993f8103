package cytelin.utility.interfaces;

import com.google.gson.Gson;

public interface IGson {
    /**
     * Interface fields are implicitly static and final, so every implementer shares this one Gson.
     */
    Gson gson = new Gson();
}
