/*
 * Holds one node of a menu tree and builds the tree from an IoBuffer. read decodes a node's flags,
 * id and name, then reads each child into a new FunctionMenu that inherits this node's topMenuId
 * and takes its id as parentId, so topMenuId must be set before read. getMenu then searches the
 * tree by id, and getSubMenu returns the direct children as an array.
 */
package com.evvevia;

import com.evvevia.mmorpg.dreamgame.ClientConstants;

import java.util.Enumeration;
import java.util.Vector;

public class FunctionMenu {

    private boolean on;

    private short functionId = -1; // 功能ID, -1表示非功能菜单

    private Vector subMenuVector = new Vector(); // 子菜单

    /**
     * Copied unchanged into every child that read creates.
     */
    private int topMenuId; // 顶层菜单ID

    private short parentId; // 上层菜单

    private short id; // ID

    private String name; // 功能菜单名

    public short getFunctionId() {
        return functionId;
    }

    public short getId() {
        return id;
    }

    /**
     * Searches depth-first: each child's id is compared, then its subtree is searched before the
     * next sibling, so the first match in that order wins; this node's own id is never compared.
     * Example: children A(5, with child C(9)) and B(9) make getMenu(9) return C.
     */
    public FunctionMenu getMenu(short id) {
        FunctionMenu stack = null;
        Enumeration el = subMenuVector.elements();
        while (el.hasMoreElements()) {
            stack = (FunctionMenu) el.nextElement();
            if (stack.id == id) {
                return stack;
            }
            // This tests this node's vector, which is non-empty inside the loop, so every child is
            // searched.
            if (subMenuVector.size() > 0) {
                stack = stack.getMenu(id);
                if (stack != null) {
                    return stack;
                }
            }
        }
        return null;
    }

    public String getName() {
        return name;
    }

    public short getParentId() {
        return parentId;
    }

    /**
     * Returns null rather than an empty array when there are no children; otherwise a new array,
     * so editing it leaves the child list unchanged.
     */
    public FunctionMenu[] getSubMenu() {
        if (subMenuVector.size() < 1) {
            return null;
        }
        FunctionMenu[] subArray = new FunctionMenu[subMenuVector.size()];
        subMenuVector.copyInto(subArray);
        return subArray;
    }

    public int getTopMenuId() {
        return topMenuId;
    }

    /**
     * 初始功能菜单
     */
    public void initFunctionMenu(boolean on, short functionId, short id, String name, Vector subMenuVector) {
        this.on = on;
        this.functionId = functionId;
        this.id = id;
        this.name = name;
        // Keeps the caller's vector itself, so the caller's later additions to it appear as
        // children.
        this.subMenuVector = subMenuVector;
    }

    /**
     * 是否为功能菜单, 即可以进入功能的菜单
     */
    public boolean isCommon() {
        return functionId != -1;
    }

    public boolean isOn() {
        return on;
    }

    /**
     * A parentId of -1 marks a root with no menu above it.
     */
    public FunctionMenu(int topMenuId) {
        this.topMenuId = topMenuId;
        parentId = -1;
    }

    public FunctionMenu(int topMenuId, short parentId) {
        this.topMenuId = topMenuId;
        this.parentId = parentId;
    }

    /**
     * Leaves topMenuId and parentId at 0.
     */
    public FunctionMenu(short id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * 读取菜单, false表示没有菜单数据
     */
    public boolean read(IoBuffer data) {
        if (!data.getBoolean()) {
            return false;
        }
        on = data.getBoolean(); // 是否开启
        // System menus carry no name or function id on the wire; the name comes from STR_MENU
        // indexed by id, so id must be within that array.
        if (data.getBoolean()) { // 是系统菜单
            functionId = -1;
            id = data.getShort(); // ID
            name = ClientConstants.STR_MENU[(int) id]; // 名字
        } else { // 是功能菜单
            id = data.getShort(); // ID
            name = data.getString(); // 名字
            functionId = data.getShort(); // 功能ID
        }
        // 读取子菜单
        if (data.getBoolean()) { // 是否有子菜单
            FunctionMenu _menu;
            // The count is a signed byte, so a value above 127 reads negative and no child is
            // read. Children whose read returns false are dropped but still count, so the list can
            // end up shorter than _menuSize.
            byte _menuSize = data.getByte(); // 子菜单数量
            for (byte i = 0; i < _menuSize; i++) {
                _menu = new FunctionMenu(topMenuId, id);
                if (_menu.read(data)) {
                    subMenuVector.addElement(_menu);
                }
            }
            /*
             * 额外子菜单
             */
            if (topMenuId == 0 && id == 3) {
                Vector soulVector = new Vector();
                FunctionMenu soul = new FunctionMenu(topMenuId, (short) 132);
                soul.initFunctionMenu(true, (short) -1, (short) 130, VnNN.t("C\u1eedu T\u1ef1 Ki\u1ebfm Huy\u1ec7t"),
                        new Vector());
                soulVector.addElement(soul);
                soul = new FunctionMenu(topMenuId, (short) 132);
                soul.initFunctionMenu(true, (short) -1, (short) 131, VnNN.t("Linh ch\u00fa ki\u1ebfm t\u00e2m"), new Vector());
                soulVector.addElement(soul);
                FunctionMenu skill = new FunctionMenu(topMenuId, id);
                skill.initFunctionMenu(true, (short) 1, (short) 132, VnNN.t("Ki\u1ebfm \u0111\u1ea3m c\u1ea7m t\u00e2m"), soulVector);
                subMenuVector.addElement(skill);

                Vector petVector = new Vector();
                FunctionMenu pet = new FunctionMenu(topMenuId, (short) 129);
                pet.initFunctionMenu(true, (short) -1, (short) 126, VnNN.t("Tinh b\u00e0n"), new Vector());
                petVector.addElement(pet);

                pet = new FunctionMenu(topMenuId, (short) 129);
                pet.initFunctionMenu(true, (short) -1, (short) 127, VnNN.t("M\u1ec7nh b\u00e0n"), new Vector());
                petVector.addElement(pet);

                pet = new FunctionMenu(topMenuId, (short) 129);
                pet.initFunctionMenu(true, (short) -1, (short) 128, VnNN.t("Ngh\u1ecbch thi\u00ean c\u1ea3i m\u1ec7nh"), new Vector());
                petVector.addElement(pet);

                FunctionMenu petMenu = new FunctionMenu(topMenuId, id);
                petMenu.initFunctionMenu(true, (short) 1, (short) 129, VnNN.t("Tinh h\u1ed3n m\u1ec7nh b\u00e0n"), petVector);
                subMenuVector.addElement(petMenu);
            }
        }
        return true;
    }

    /**
     * The children themselves are not released.
     */
    public void release() {
        name = null;
        subMenuVector = null;
    }

    public void setOn(boolean on) {
        this.on = on;
    }

    public void setTopMenuId(int topMenuId) {
        this.topMenuId = topMenuId;
    }
}
