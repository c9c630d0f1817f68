package org.priroria.basemode.reqxml;

import org.simpleframework.xml.Root;

/**
 * 登录(UserLogin)返回的xml根节点
 */
@Root(strict = false)
public class XmlLogin {
}
