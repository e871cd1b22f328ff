/*
 * Holds app-wide constants: server paths, integer message-type codes, handler and broadcast codes,
 * preference keys, and scan-mode flags. Most fields are literal constants that Java inlines into
 * each caller. Only APK_URL needs the Android runtime when the class loads, and the two EventBus
 * codes take their values from a mutable counter in declaration order. Some values appear under
 * more than one name, or as both a String and an int, so the field a caller compares against
 * decides the meaning.
 */
package com.velrodex.easy.wahu.constant;

import android.os.Environment;

/**
 * 常量类
 */
public class Constant {
    public static final String APP_NAME = "Yxunite.apk";
    /**
     * Built once, when Constant is initialized, by appending a fixed subfolder to the public
     * Downloads directory. It is not a compile-time constant, so reading it runs the static
     * initializer and calls the Android Environment API.
     */
    public static final String APK_URL = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/download";
    /**
     * Root that endpoint paths are appended to, for example register below.
     */
    public static final String BASE = "https://api.example/wmsMobile/";                                     //根路径
    public static final String EVENT = "chat";
    public static final String DEVICE = "1";
    public static final int DEV_TYPE = 1;
    /**
     * Both operands are literal constants, so the joined string is a compile-time constant and is
     * inlined wherever it is used.
     */
    public static final String register = BASE + "chat/register";
    /**
     * Pin flag: 0 for not pinned, 1 for pinned.
     */
    public static final int TOP_NOT_MAN = 0;                                 //置顶 不置顶
    public static final int TOP_MAN = 1;

    public static final int RunnableTime = 10000;                                       //线程间隔时间
    /**
     * The MESSAGE_TYPR codes are not declared in numeric order. Search the whole class before
     * picking a new value: for example 33 is declared here, 19 further down, and 31 appears
     * nowhere.
     */
    public static final int MESSAGE_TYPR_READ = 33;
    public static final int MESSAGE_TYPR_READY = 1;                                         //TCP就绪
    public static final int MESSAGE_TYPR_TEXT = 2;                                         //消息 文本
    public static final int MESSAGE_TYPR_IMAGE = 3;                                         //	消息 图片
    public static final int MESSAGE_TYPR_FILE = 4;                                         //消息 文件
    public static final int MESSAGE_TYPR_FIREND_ONLION = 5;                                //好友上线
    public static final int MESSAGE_TYPR_FRIEND_OFFLION = 6;                              //好友下线
    public static final int MESSAGE_TYPR_BYE_FRIEND = 7;                                    //删除好友
    public static final int MESSAGE_TYPR_ADD_GROUP = 8;                                       //加入群聊
    public static final int MESSAGE_TYPR_BYE_GROUP = 9;                                       //退群
    public static final int MESSAGE_TYPR_INVITE_GROUP = 10;                                    //邀请入群
    public static final int MESSAGE_TYPR_APPLY_FRIEND = 11;                                     //加为好友 通知
    public static final int MESSAGE_TYPR_APPLE_ADD_FRIEND_AGREE = 12;                          //同意加为好友 通知
    public static final int MESSAGE_TYPR_APPLE_GROUP = 13;                                      //某人申请入群通知，
    public static final int MESSAGE_TYPR_APPLY_GROUP_AGREE = 14;                               //同意进群的通知
    public static final int MESSAGE_TYPR_OTHER_LOGIN = 15;                                      //其他设备登录
    public static final int MESSAGE_TYPR_VOICE = 16;                                            //语音聊天
    public static final int MESSAGE_TYPR_REDPACKTE = 17;                                         //红包操作
    /**
     * Shares the value 18 with MESSAGE_TYPR_TRANSFRE, so a check against either name matches both,
     * and the two cannot be separate case labels in one switch.
     */
    public static final int WALLET_SIGN_IN_RED = 18;                                             //签到红包 红包签到
    public static final int MESSAGE_TYPR_TRANSFRE = 18;                                                     //转账创建成功
    public static final int MESSAGE_TYPR_TRANSFRE_OK = 20;                                              //转帐成功
    public static final int MESSAGE_TYPR_TRANSFRE_BACK = 21;                                           //转账退回
    public static final int MESSAGE_TYPR_REDPACKET_BACK = 22;                                           //红包退回
    public static final int MESSAGE_TYPR_FRIEND_ADD = 23;                                           //你和**已经是好友 主动加好友自动处理
    public static final int MESSAGE_TYPR_REDPACKET_NOFINISH = 24;                                           //红包没有抢完
    public static final int MESSAGE_TYPR_GROUP_CHANGE = 25;                                           //群名称修改
    public static final int MESSAGE_TYPR_FRIENDINFO_CHANGE = 26;                                           //好友信息修改

    public static final int MESSAGE_TYPR_GROUP_CHANGE_UNAME = 27;                                           //群昵称修改
    public static final int MESSAGE_TYPE_BUSINESS_CARD = 28;
    public static final int MESSAGE_TYPR_LOCATION = 29;                                           //位置
    public static final int MESSAGE_TYPR_VEDIO = 30 ;                                             //视频或者短视频

    /**
     * 250 lies well outside the 1–71 band used by the other message-type codes.
     */
    public static final int MESSAGE_TYPR_DRAFT = 250;                                             //草稿

    public static final int MESSAGE_TYPR_WITHDRAW = 32;                                             //消息撤回
    public static final int MESSAGE_TYPR_BQEMOJI = 34;

    public static final int MESSAGE_TYPR_READ_DELETE = 46;                                                   //删除已经看完的阅后即焚

    /**
     * 1111111 is far outside every other message-type range, so it cannot collide with them.
     */
    public static final int MESSAGE_TYPR_TOPAYFOR = 1111111;                                             //时间住逆行付款


    public static final int MESSAGE_TYPR_ISBLACK = 53;                                             //被拉黑
    public static final int MESSAGE_TYPR_ISDELETE = 54;                                             //被删除
    public static final int MESSAGE_TYPR_DISBAND_GROUP = 55;                           //群解散  消息
    public static final int MESSAGE_TYPE_GROUP_TALK = 57;                          //禁言
    public static final int MESSAGE_TYPE_GROUP_NO_TALK = 58;                          //取消禁言
    public static final int MESSAGE_TYPE_GROUP_INVITE_APPLY= 59;                          //邀请
    public static final int MESSAGE_TYPE_NOTIFI_APPLY = 60;                          //普通
    public static final int MESSAGE_TYPE_GROUP_INVITE_RESULT = 61;                          //邀请结果
    public static final int MESSAGE_TYPE_NOTIFI_USER_jin_yong = 62;                          //针对于用户的禁言
    public static final int MESSAGE_TYPE_FRIEND_REMARK_UPDATE = 71;                          //好友备注修改



    public static final int  MESSAGE_GROUP_CHANGE_CHECK_USER_INFO = 67;     //修改后检查群成员头像昵称
    //红包
    public static final int MESSAGE_TYPR_GET_REDPACKET = 19;                                     //抢红包操作
    public static final int CHAT_MESSAGE_IMG_SIZE_SCALE = 3;                                  //传送图片压缩比例

    public static final int SOCKET_SEND_TIME = 3000;                                //socket 发送消息时延
    public static final int VERSION_MESSAGE_CHART = 1;                               //消息聊天版本号
    public static final int COMPLETED = 1;                                           //问题未解决  完成状态
    public static final String HEAD_IMG = "headimg";                                            //头像
    public static final String SEX = "sex";                                               //性别
    public static final String SIGN = "sign";                                              //个性签名
    public static final String NET_SERVICE = "1109";                                            //网络服务
    public static final String NOT_NET_SERVICE = "1108";                                        //网络未服务

    /**
     * Handler codes in the 1001–1117 range are split between ints and Strings. For example, "1001"
     * is a String and 1002 is an int, so String codes must be compared with equals, and the String
     * "1001" never equals the int 1001.
     */
    public static final int ADAPTER_VOICE_FROM_DOWN_FINISH = 1005;
    public static final String IS_CALLING = "isCalling";
    /**
     * Call results use the contiguous range 5000–5003, alternating voice and video, with accept
     * before refuse.
     */
    public static final int ACCEPT_VOICE_CALL = 5000;
    public static final int CAN_NOT_VOICE = 5001;
    public static final int ACCEPT_VIDEO_CALL = 5002;
    public static final int CAN_NOT_VIDEO = 5003;
    public static final int ALIPAY_RECHARGE_TYPE = 1;
    public static final int WECHAT_RECHARGE_TYPE = 2;
    /**
     * String broadcast code, in the same range as the int codes beside it.
     */
    public static final String BLACK_BROADCAST_FOUND_REFRESH = "1001";
    public static final int BLACK_BROADCAST_MESSAGE_REFRESH = 1002;
    public static final int MAIN_BOTTOM_TIP_NUM = 1003;
    public static final int BLACK_MESSAGE_REFRESH = 1004;
    public static final String BLACK_BROADCAST_ADD_GROUP_FOUND_REFRESH = "1101";
    public static final int BLACK_BROADCAST_CLEAR_GROUP_MESSAGE_REFRESH = 1102;
    public static final String BLACK_CLEAR_GROUP_MESSAGE_REFRESH = "1104";
    public static final String BLACK_CLEAR_CHAT_MESSAGE_REFRESH = "1103";
    public static final int MAIN_ACTIVITY_TO_LOGIN = 1006;
    public static final String BYB_FRIEND = "1105";
    public static final String NOT_NET = "1106";
    public static final String NET = "1107";
    public static final int MESSAGE_MAIN_GO_GROUP = 1007;
    public static final int MESSAGE_MAIN_GO_GROUP_RESULT = 1008;
    public static final int MESSAGE_GROUP_USERS_NAME_SHOW = 1009;
    /**
     * NEW_NOTIFICTION is a key and NEW_NOTIFICTION_A is the String value "1" stored under it.
     */
    public static final String NEW_NOTIFICTION = "newnotifiction";
    public static final String NEW_NOTIFICTION_A = "1";
    public static final String NEW_REGISTER = "newregister";
    public static final String IS_FIRST = "is_first";
    public static final int CHAT_BOTTOM_TIP_NUM = 1010;                                         //聊天底部滚动到部位 提示消息实时获取

    public static final String CLOSE_CHAT_ACTIVITY = "1111";
    public static final String APP_DESTID_CHAT_ACTIVITY = "1113";                                  //聊天Acivity调用
    public static final String APP_DESTID_CHAT_GROUP_ACTIVITY = "1114";                              //聊天群Acivity调用
    public static final String FRAGMENT_HIND_TITLE = "1115";                                        //好友界面 显示tile  heider
    public static final String FRAGMENT_FRIEND_REFRESH = "1116";                                        //好友界面 数据刷新
    public static final String FRAGMENT_FRIEND_REFRESH_GROUP = "1117";                                        //好友界面 数据刷新
    public static final String CLOSE_CHAT_GROUP_ACTIVITY = "1112";
    public static final String STOP_VOICE_PLAY = "1110";                                        //停止声音播放
    /**
     * The play codes extend STOP_VOICE_PLAY's digits ("1110") with 1 or 2, so a prefix check on
     * "1110" would match all three.
     */
    public static final String STAR_PLAY_VOICE = "11101";
    public static final String STOP_PLAY_VOICE = "11102";                                       //停止播放 但显示动画
    /**
     * ACCEPT_MSG is 0, the same value as SENDING below, so the field name used decides which
     * meaning applies.
     */
    public static final int ACCEPT_MSG = 0;
    public static final int MESSAGE_GROUP_NO_TALK_QUN_ZHU = 63;                                       //群主取消禁言
    public static final int MESSAGE_GROUP_ME_NO_TALK_USER= 64;                                       //单独针对ID禁言

    //用户提示
    public static final int SENDING = 0;                                                       //正在发送消息
    /**
     * With SENDING these send states are 0, 2 and 3; the class defines no send state 1.
     */
    public static final int SENDERROR = 2;                                                     //发消息 失败
    public static final int SENDEISERROR = 3;                                                  //超出同时发送范围
    public static final int DISBAND_GROUP = 1020;

    /**
     * Int network states, separate from the String codes NET ("1107") and NOT_NET ("1106") above.
     */
    public static final int NET_STATE = 1;
    public static final int NOT_NET_STATE = 2;

    //SOCKET 转账，申请入群 加好友 系统通知 等详细操作
    public static final int FROM_TYPE_MAM = 1;
    /**
     * Pairs share values: FROM_TYPE_MAM and FROM_TYPE_SELF are 1, FROM_TYPE_GROUP and
     * FROM_TYPE_OTHER are 2, so checking either name of a pair gives the same result.
     */
    public static final int FROM_TYPE_SELF = 1;
    public static final int FROM_TYPE_GROUP = 2;
    public static final int FROM_TYPE_OTHER = 2;
    public static final int FROM_TYPE_SYS = 3;//系统通知tcp来讲 1&2一致与服务器端逻辑一致
    /**
     * 6 stands apart from the 1–3 sender types above.
     */
    public static final int FROM_TYPE_SELF_TO_CUSTOM = 6;//我发给自定义好友

    /**
     * Declared out of numeric order: praise is 38 and comment is 37.
     */
    public static final int MESSAGE_TYPR_CIRCLE = 36;                             //朋友圈
    public static final int MESSAGE_TYPR_CIRCLE_PRASIE = 38;                             //朋友圈赞
    public static final int MESSAGE_TYPR_CIRCLE_COMMON = 37;                             //朋友圈评论

    public static final int MESSAGE_TYPR_AAMONEY_GET = 40;                             //AA收款


    /**
     * 39 and 41 sit on either side of MESSAGE_TYPR_AAMONEY_GET (40).
     */
    public static final int MESSAGE_TYPR_TRANSFOR_ISCOME = 39 ;                             //转账 已到账
    public static final int MESSAGE_TYPR_TRANSFOR_TOPAY = 41 ;                             //转账 转账

    /**
     * Four consecutive codes, 42–45, each a FROM and AS pair, with voice first and then video.
     */
    public static final int MESSAGE_TYPR_CALL_VOICE_FROM = 42 ;                             //call 我
    public static final int MESSAGE_TYPR_CALL_VOICE_AS = 43 ;                             //call as
    public static final int MESSAGE_TYPR_CALL_VIDEO_FROM = 44 ;                             //call 我
    public static final int MESSAGE_TYPR_CALL_VIDEO_AS = 45 ;                             //call as


    /**
     * Consecutive codes 47–49; the next free code after them is 50, used by the cancel below.
     */
    public static final int MESSAGE_TYPR_CALL_OFFER = 47 ;                             //call
    public static final int MESSAGE_TYPR_CALL_ANSWER = 48 ;                             //call
    public static final int MESSAGE_TYPR_CALL_ICE = 49 ;                             //call

    public static final int MESSAGE_TYPR_CANCLE_CALLVIDEO = 50 ;                             //call  cance
    public static final int MESSAGE_TYPR_SYS_TZ = 51 ;                             //系统通知

    /**
     * Counter used to number the EventBus codes. It is not final, so it still holds 2 after the
     * class initializes.
     */
    public static int EVENTBUS_MSG_DEFAULT = 0;
    /**
     * Post-increment assigns the current counter value and then adds one: this gets 0 and the next
     * line gets 1. Reordering these lines swaps their values. Because the values are computed at
     * class load, they are not compile-time constants and cannot be switch case labels.
     */
    public static final int EVENTBUS_MSG_FRIEND_INFO_UPDATE = EVENTBUS_MSG_DEFAULT++;
    public static final int EVENTBUS_MSG_FRIEND_REMARK_UPDATE = EVENTBUS_MSG_DEFAULT++;


    //好友
    public static final int IS_FRIEND = 2;
    /**
     * Blacklist flags are the Strings "1" and "0", unlike the int IS_FRIEND just above.
     */
    public static final String IS_BLACK = "1";
    public static final String IS_NOT_BLACK = "0";

    /**
     * SharedPreferences file name; the keys below are read and written within it.
     */
    public static final String AICAI_SP = "wahu";
    public static  final int RECHARGE_STATUS_AVAILABLE = 1;
    public static final int NUMBER = 20;
    public static final String MOBILE_SIMPLE = "mobileSimple";
    public static final String MOBILE = "mobile";
    public static final String PWD_SIMPLE = "pwdSimple";
    public static final String PWD = "pwd";
    public static final String SEARCH_MOBILE = "searchmobile";
    /**
     * The String "2" and the int 1 are separate forms of the agree flag, so each must be compared
     * to a value of the same type.
     */
    public static final String AGREE_ADD_FRIEND_N = "2";
    public static final int AGREE_ADD_FRIEND = 1;
    public static final String LOGIN_RECEIVE_DATA = "loginReceiveData.dat";
    public static final String NEED_AUTH = "needauth";
    public static final String USERID_KEY = "useridkey";


    //用户资料
    public static final String USER_ID = "userid";//存储在本地userId的key
    /**
     * Key name for the nickname, stored beside USER_ID.
     */
    public static final String NICKNAME = "nickname";                                       //昵称
    /**
     * Text shown in place of an unread count that exceeds the display cap.
     */
    public static final String MAX_UNREAD_NUM = "99+";   //消息列表 未读最大显示数


    public static final String REQUEST_SCAN_MODE = "ScanMode";
    /**
     * Bit flags: ALL_MODE, 768, equals 256 | 512, so testing (mode & 256) != 0 is true for both
     * barcode mode and all mode.
     */
    public static final int REQUEST_SCAN_MODE_BARCODE_MODE = 256;
    public static final int REQUEST_SCAN_MODE_QRCODE_MODE = 512;
    public static final int REQUEST_SCAN_MODE_ALL_MODE = 768;

    /**
     * Relative path with no leading or trailing slash, so a caller joining it to a base directory
     * must add the separators.
     */
    public static final String FILE_PATH = "com/ydyx/file";                                                //存放目录

    public static final String PROVINCE = "province";
    public static final String CITY = "city";

    /**
     * Category codes 1 and 2. They share values with other codes in this class, so they are only
     * meaningful where a category is expected.
     */
    public static final int TYPE_CATEGORY_IM = 1;
    public static final int TYPE_CATEGORY_PIC_TEXT = 2;

}
