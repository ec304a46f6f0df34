// Stand-in for AndEngine's ModifierList: the game only declares a field of this type.
package org.andengine.util.modifier;

public class ModifierList<T> {
}
