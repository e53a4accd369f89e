/*
 * Value object that pairs a device feature with its new on/off state. Both fields are public,
 * mutable and may be null.
 */
package com.torderix.metro.sharedata.event;

/**
 * Description :蓝牙、网络、NFC 状态变化通知.
 */
public class DeviceStateChangeEvent {
    public enum StateType {BLUETOOTH, NETWORK, NFC}

    public enum State {ON, OFF}

    public StateType stateType;
    public State state;

    public DeviceStateChangeEvent(StateType stateType, State state) {
        this.stateType = stateType;
        this.state = state;
    }
}
