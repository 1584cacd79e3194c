package com.dortevia.application.data

/** A notification sent to a user about a device; NotificationDatabase stores it. */
class NotificationMsgModel(
    var toUserEmail: String?,
    var toUserId: Int,
    var fromUserEmail: String?,
    var fromUserId: Int,
    var devName: String?,
    var devDesc: String?,
    var devId: Int,
    var fromUserName: String?,
    var msgType: String?,
    var msgDesc: String?,
    var time: String?,
    var isAccepted: Int,
    var devSn: String?,
    var originalStr: String?,
    var code: String?,
    var descriptionStr: String?,
    var title: String?
)
