package com.zz.zl.com.ui.entity;

/** Event asking the start screen to log in again. */
public class ZimJumpEntity {

    private final boolean jump;

    public ZimJumpEntity(boolean jump) {
        this.jump = jump;
    }

    public boolean isJump() {
        return jump;
    }
}
