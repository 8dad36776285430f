// Stands in for com.xiaopo.flying:puzzle's Line (not served): only the direction a dividing line runs in.
package com.xiaopo.flying.puzzle;

public interface Line {
    enum Direction {
        HORIZONTAL, VERTICAL
    }
}
