package model;

/**
 * An activity, service, receiver or provider of an app, or one of its requested permissions, in
 * which case name is the permission name.
 */
public class ComponentInfo implements ListItem {
    public final String packageName;
    public final String name;
    public final String permission;
    public final boolean componentEnabled;
    public final boolean exported;
    public final CharSequence label;

    public ComponentInfo(String packageName, String name, CharSequence label, String permission,
                         boolean componentEnabled, boolean exported) {
        this.packageName = packageName;
        this.name = name;
        this.label = label;
        this.permission = permission;
        this.componentEnabled = componentEnabled;
        this.exported = exported;
    }

    @Override
    public CharSequence getLabel() {
        return label;
    }

    @Override
    public String getName() {
        return name;
    }
}
