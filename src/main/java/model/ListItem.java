package model;

/**
 * One row of a component page: a label and the class or permission name.
 */
public interface ListItem {
    CharSequence getLabel();

    String getName();
}
