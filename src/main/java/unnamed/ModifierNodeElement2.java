/*
 * Builds and updates GroupMemberNode instances that belong to a NodeGroup. createNode makes a
 * member that points at this element's group, and updateNode moves an existing member out of its
 * old group's members and into the current group. Equality and the hash code depend only on the
 * group, so two elements holding equal groups compare equal.
 */
package unnamed;

final class ModifierNodeElement2 extends ModifierNodeElement {
    public final NodeGroup node;

    public ModifierNodeElement2(NodeGroup group) {
        this.node = group;
    }

    @Override
    public final boolean equals(Object object) {
        if (this != object) {
            if (!(object instanceof ModifierNodeElement2)) {
                return false;
            }
            NodeGroup other = ((ModifierNodeElement2) object).node;
            NodeGroup form = this.node;
            if (!Equality.areEqual(form, other)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final ModifierNode createNode() {
        // A new member gets its group reference here but is not added to that group's members
        // list; only updateNode adds it.
        GroupMemberNode memberNode = new GroupMemberNode();
        memberNode.group = this.node;
        return memberNode;
    }

    @Override
    public final void updateNode(ModifierNode modifierNode) {
        // Removal from the old group happens before adding to the new one, so a node reassigned to
        // the same group is removed and then added back. A null group on either side is skipped,
        // which lets a node leave every group or join one for the first time.
        GroupMemberNode memberNode = (GroupMemberNode) modifierNode;
        NodeGroup previous = memberNode.group;
        if (previous != null) {
            previous.members.remove(memberNode);
        }
        NodeGroup current = this.node;
        if (current != null) {
            current.members.add(memberNode);
        }
        memberNode.group = current;
    }

    @Override
    public final int hashCode() {
        return this.node == null ? 0 : this.node.hashCode();
    }
}
