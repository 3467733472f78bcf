package com.welvotec.shop.college.bean;

/**
 * A course class: a menu entry of the business school and an item of the class drop-down.
 */
public class CourseClassBean {
    private int classId;
    private String name;
    private String thumb;
    private boolean check;

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
