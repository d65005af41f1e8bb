/*
 * Marker interface with no members; AudioMessage implements it.
 */
package com.norletia.cloud.asr.model;

public interface IMessage {
}
