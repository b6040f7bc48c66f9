/*
 * Tags each message with its sender, either the user or the AI.
 */
package com.garravik.aiworkorder.models;

/**
 * 消息发送方
 */
public enum Sender {
    USER,
    AI
}
