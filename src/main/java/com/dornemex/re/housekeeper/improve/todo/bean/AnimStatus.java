/*
 * Three-state animation flag.
 */
package com.dornemex.re.housekeeper.improve.todo.bean;

/**
 * Animation state of a to-do action: idle, running (the loop plays) or finished (the finish
 * animation plays once, then the action returns to idle).
 */
public enum AnimStatus {
    IDLE,
    START,
    FINISH
}
