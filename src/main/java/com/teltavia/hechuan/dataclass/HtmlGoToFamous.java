/*
 * Holds the nested par object that carries the id to open; getPar returns null if par was never
 * filled.
 */
package com.teltavia.hechuan.dataclass;

/**
 * pushToController argument for goToFamous: {"par": {"id": ...}}.
 */
public class HtmlGoToFamous {
    private Par par;

    public Par getPar() {
        return par;
    }

    public static class Par {
        private String id;

        public String getId() {
            return id;
        }
    }
}
