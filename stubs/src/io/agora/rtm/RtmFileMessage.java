package io.agora.rtm;

/** Stand-in for Agora RTM's RtmFileMessage type (the messaging SDK is not served); no such message is sent here. */
public class RtmFileMessage {
}
