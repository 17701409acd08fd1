package com.mirivio.v4.wxapi

import com.umeng.socialize.weixin.view.WXCallbackActivity

/** WeChat callback entry point, handled by Umeng's WXCallbackActivity. **/
class WXEntryActivity : WXCallbackActivity()
