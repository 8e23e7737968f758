package app.di;

import uc.b_2;
import uc.b_2.a_2;

/**
 * Adds no members of its own; its whole contract comes from b_2.
 */
public interface SubcomponentK extends b_2 {
    public static interface Builder extends a_2 {
    }
}
