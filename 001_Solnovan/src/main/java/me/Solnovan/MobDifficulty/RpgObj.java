/*
 * Empty class with no fields or methods and no state.
 */
package me.Solnovan.MobDifficulty;

public class RpgObj {
}
