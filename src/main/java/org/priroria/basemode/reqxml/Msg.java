/*
 * Simple XML mapping for a MsgType/MsgInfo message; unknown elements are ignored, and absent ones
 * leave their field null.
 */
package org.priroria.basemode.reqxml;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class Msg {
    @Element(name = "MsgType", required = false)
    public String msgType;
    @Element(name = "MsgInfo", required = false)
    public String msgInfo;
}
