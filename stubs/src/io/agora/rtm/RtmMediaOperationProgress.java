package io.agora.rtm;

/** Stand-in for Agora RTM's RtmMediaOperationProgress type (the messaging SDK is not served); no such message is sent here. */
public class RtmMediaOperationProgress {
}
