package io.agora.rtm;

/** Stand-in for Agora RTM's text message (the messaging SDK is not served). */
public class RtmMessage {

    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
