/*
 * Declares, for Retrofit, the client's HTTP calls to its chat server, covering registration and
 * login, friends, tags, groups, feed posts and comments, favourites, red packets, transfers,
 * wallet, sign-in, emoji, notices and profile. Each abstract method maps to one endpoint. Retrofit
 * builds the implementation: @Query arguments become URL query parameters, @Field arguments become
 * a form-encoded body, and the result is a lazy RxJava Observable that sends the request only when
 * subscribed. Responses are either mapped to entity classes or, where typed as String, handed over
 * as text for the caller to parse. The string constants hold host and service locations, and none
 * of the methods here read them.
 */
package com.velrodex.easy.wahu.nets;

import com.velrodex.easy.wahu.entities.AcutocheckEntity;
import com.velrodex.easy.wahu.entities.AddFriendEntity;
import com.velrodex.easy.wahu.entities.CircleItemEntity;
import com.velrodex.easy.wahu.entities.Circlepreview;
import com.velrodex.easy.wahu.entities.ColactionEntity;
import com.velrodex.easy.wahu.entities.CustomerData;
import com.velrodex.easy.wahu.entities.ErrorEnvity;
import com.velrodex.easy.wahu.entities.FanYiBean;
import com.velrodex.easy.wahu.entities.GetmoneyEntivity;
import com.velrodex.easy.wahu.entities.GroupBean;
import com.velrodex.easy.wahu.entities.ImFriendEntivity;
import com.velrodex.easy.wahu.entities.ImGroupEntivity;
import com.velrodex.easy.wahu.entities.LoginEntivity;
import com.velrodex.easy.wahu.entities.MyCircleItem;
import com.velrodex.easy.wahu.entities.NearbyEntivity;
import com.velrodex.easy.wahu.entities.NewsBean;
import com.velrodex.easy.wahu.entities.OffLineIMmessage;
import com.velrodex.easy.wahu.entities.OffLineLastTimeMsgEntivity;
import com.velrodex.easy.wahu.entities.PayEntity;
import com.velrodex.easy.wahu.entities.PayTransferEntivity;
import com.velrodex.easy.wahu.entities.PayUrlInfoEntity;
import com.velrodex.easy.wahu.entities.PhpStatusEntivity;
import com.velrodex.easy.wahu.entities.ReadyEntivity;
import com.velrodex.easy.wahu.entities.RedPacketHistoryEntivity;
import com.velrodex.easy.wahu.entities.RegisEntity;
import com.velrodex.easy.wahu.entities.RequestRefereeEntity;
import com.velrodex.easy.wahu.entities.SearchGroupEntity;
import com.velrodex.easy.wahu.entities.SearchUserEntity;
import com.velrodex.easy.wahu.entities.SendCircleEntivity;
import com.velrodex.easy.wahu.entities.SignInEntity;
import com.velrodex.easy.wahu.entities.SignInfoEntity;
import com.velrodex.easy.wahu.entities.SignInfoListEntity;
import com.velrodex.easy.wahu.entities.SplashEntity;
import com.velrodex.easy.wahu.entities.ThreeLoginConfigEntivity;
import com.velrodex.easy.wahu.entities.TransferViewEntivity;
import com.velrodex.easy.wahu.entities.TransfreCreateEntivity;
import com.velrodex.easy.wahu.entities.UpdateProfileEntivity;
import com.velrodex.easy.wahu.entities.ValidateEntivity;
import com.velrodex.easy.wahu.entities.ValuePhoneUserEntivity;
import com.velrodex.easy.wahu.entities.VersionEntivity;
import com.velrodex.easy.wahu.entities.WalletDetailsEntity;
import com.velrodex.easy.wahu.entities.YaoyiYao;
import com.velrodex.easy.wahu.entities.model.SendCircleVideoEntivity;
import com.velrodex.easy.wahu.entities.weixinBean;
import com.velrodex.easy.wahu.entities.weixinQRData;
import com.yuyh.library.nets.entities.ResultEntity;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Relative paths such as chat/register resolve beneath the Retrofit base URL, so that URL must end
 * with a slash. A path that starts with a slash keeps only the scheme and host of the base URL and
 * drops its path.
 */
public interface PGApi {

    /**
     * Interface fields are implicitly public static final, so callers read these as
     * PGApi.baseUrl_http without an instance. This one is the scheme-prefixed form of the host in
     * baseUrl.
     */
    String baseUrl_http = "https://203.0.113.10";
    /**
     * Holds the host without a scheme. It cannot be given to Retrofit as a base URL on its own,
     * because parsing a base URL without http or https fails.
     */
    String baseUrl = "203.0.113.10";
    /**
     * The fileExt=png query is already part of this URL, so a caller adding more parameters has to
     * join them with an ampersand rather than a question mark.
     */
    String UPLOADPIC = "https://oa.example/wmsMobile/chat/uploadImage?fileExt=png";
    String CALLVEDIO = "";
    /**
     * Ends with a slash, as a Retrofit base URL must when relative paths are appended. A field and
     * a method may share the name getTextFanYi because Java keeps fields and methods in separate
     * namespaces.
     */
    String getTextFanYi = "http://api.fanyi.baidu.com/api/trans/";
    /**
     * Has the same host as baseUrl_http plus the wmsMobile/ path. Relative endpoint paths resolve
     * beneath that path, while paths starting with a slash would drop it.
     */
    String getPayPalUrl = "https://203.0.113.10/wmsMobile/";
    /**
     * The trailing slash lets relative endpoint paths be appended to it as a Retrofit base URL.
     */
    String getWchatPay = "https://pay.example/";

    @POST("chat/register")
    @FormUrlEncoded
    Observable<RegisEntity> register(@Query("headUrl") String headUrl, @Query("mobile") String mobile, @Field("pwd") String pwd, @Query("name") String name, @Query("validateNum") String validateNum, @Query("recommandUserId") String recommandUserId, @Query("period") String period, @Query("sex") String sex);
    //注册
    @POST("chat/register")
    @FormUrlEncoded
    Observable<RegisEntity> register(@Query("headUrl") String headUrl, @Query("mobile") String mobile, @Field("pwd") String pwd, @Query("name") String name, @Query("validateNum") String validateNum, @Query("recommandUserId") String recommandUserId, @Query("period") String period, @Query("sex") String sex, @Query("loginIP") String loginIP, @Query("loginDevice") String loginDevice, @Query("mobileCode") String mobileCode);
//注册

    @POST("chat/doLogin")
    @FormUrlEncoded
    Observable<LoginEntivity> doLogin(@Query("mobile") String mobile, @Field("pwd") String pwd, @Query("device") String device);
    //登录
    @POST("chat/doLogin")
    @FormUrlEncoded
    Observable<LoginEntivity> doLogin(@Query("mobile") String mobile, @Field("pwd") String pwd, @Query("device") String device, @Query("loginIP") String loginIP, @Query("loginDevice") String loginDevice,@Query("mobileCode") String mobileCode);
    //登录

    @GET("chat/getValidateNum")
    Observable<ValidateEntivity> getValidateNum(@Query("mobile") String mobile);
    //获取验证码
    @GET("chat/getValidateNum")
    Observable<String> getValidateNums(@Query("mobile") String mobile,@Query("mobileCode") String mobileCode);
    //获取验证码

    @POST("chat/findPwd")
    @FormUrlEncoded
    Observable<String> forgetPsw(@Query("mobile") String mobile, @Field("pwd") String pwd, @Query("validateNum") String validateNum, @Query("account") String account,@Query("mobileCode") String mobileCode);
    //忘记密码


    @POST("chat/addCreateLabel")
    @FormUrlEncoded
    Observable<String> createTag(@Field("userIds")String userIdsStr, @Field("name")String name);

    @POST("chat/getUserLabelList")
    @FormUrlEncoded
    Observable<String> getFriendTagList(@Field("pageNo")String pageNo);

    /**
     * Takes labelId together with pageNo, so one tag's members are fetched one page at a time.
     */
    @POST("chat/getUserLabelMemberList")
    @FormUrlEncoded
    Observable<String> getFriendTagContent(@Field("labelId")String labelId, @Field("pageNo")String pageNo);

    /**
     * Removals and additions for one user go in a single request. Each of delLabelIds and
     * addLabelIds is one string, so the caller joins several ids before passing them.
     */
    @POST("chat/updateMemberLabelInfo")
    @FormUrlEncoded
    Observable<String> editUserTag(@Field("userId")String userId, @Field("delLabelIds")String delLabelIds, @Field("addLabelIds")String addLabelIds);

    /**
     * Renames a tag and changes its membership in one request. Users in addUserIds are added and
     * members in delMemberIds are removed, under the given labelId.
     */
    @POST("chat/updateLabelInfo")
    @FormUrlEncoded
    Observable<String> deleteAndAddFroTag(@Field("addUserIds")String addUserIdsStr, @Field("labelId")String labelId, @Field("delMemberIds")String delMemberIds, @Field("name")String name);

    /**
     * Only labelId is sent, in the form body.
     */
    @POST("chat/delLabel")
    @FormUrlEncoded
    Observable<String> deleteTag(@Field("labelId")String labelId);

    /**
     * memberIds is one string, so removing several members from one label takes a single call.
     */
    @POST("chat/delLabelMember")
    @FormUrlEncoded
    Observable<String> deleteUserFroTag(@Field("memberIds")String memberIdsStr, @Field("labelId")String labelId);

    /**
     * Given one memberId, returns that member's tags as raw text.
     */
    @POST("chat/getMemberLabelList")
    @FormUrlEncoded
    Observable<String> getTagListByUser(@Field("memberId")String memberId);

    //专属设置保存
    @GET("feed/blockSetting")
    Observable<Object> setFriendCircle( @Query("noShowHim") String noShowHim,   @Query("noShowMe") String noShowMe, @Query("friendId") String friendId, @Query("userId") String userId);

    /**
     * Takes the same friendId and userId pair as setFriendCircle. The response is left as text
     * instead of being mapped to Object.
     */
    @GET("feed/getFeedSetting")
    Observable<String> getFriendCircleSet(@Query("friendId") String friendId, @Query("userId") String userId);

    //专属设置保存

    @GET("geo/findNearby")
    Observable<NearbyEntivity> getnearby(@Query("latitude")String latitude, @Query("longitude")String longitude,
                                                    @Query("pageNo") String pageNo,@Query("userId") String userid
    );
    //获取附近

    @GET("geo/updateGeo")
    Observable<ValidateEntivity> uplocation(@Query("latitude")String latitude, @Query("longitude")String longitude,
                                           @Query("userId") String userid
    );
    //更新地址


    @GET("geo/findRandom")
    Observable<YaoyiYao> yaoyiyao(@Query("latitude")String latitude, @Query("longitude")String longitude,
                                    @Query("userId") String userid
    );

    //摇一摇

    @GET("chat/openFirstRedPacket")
    Observable<String> getfirstredpacket(@Query("amount")String amount, @Query("userId") String userid
    );   //打开第一个红包

    /**
     * Has no parameter annotations, so the POST sends no parameters and an empty body.
     */
    @POST("chat/ready")
    Observable<ReadyEntivity> ready();

    @POST("chat/quitGroup")
    Observable<ValidateEntivity> quitGroup(@Query("groupId")String groupId, @Query("userId")String userId, @Query("devType")String devType);

    /**
     * The Java parameter names differ from the sent keys. needAuthRequestJoinMe goes out as
     * needAuth and notificationAboutMe as newNotification, because the annotation value decides
     * the key.
     */
    @POST("chat/updatePrivateSetting")
    Observable<ValidateEntivity> updatePrivateSetting(@Query("needAuth")String needAuthRequestJoinMe, @Query("newNotification")String notificationAboutMe, @Query("searchMobile")String searchMobile, @Query("userId")String userId);

    /**
     * The key is sent as fendId exactly as written, so renaming the annotation value changes what
     * the server receives.
     */
    @POST("chat/setUserOffLineCount")
    Observable<String> setOffLineMsgLastTime(@Query("userId") String userId, @Query("fendId") String fendId);

    /**
     * Returns the per-conversation offline counts as a mapped entity, one page at a time via
     * pageNo.
     */
    @POST("chat/getUserOffLineCount")
    Observable<OffLineLastTimeMsgEntivity> getOffLineMsgLastTime(@Query("userId") String userId, @Query("pageNo") String pageNo);

    /**
     * fromType and size are int, so Retrofit turns them into text with String.valueOf and can
     * never drop them the way it drops null Strings. For example, size 20 goes out as size=20.
     */
    @POST("chat/getUserHistoryMsg")
    Observable<OffLineIMmessage> getUserHistoryMsg(@Query("fendId") String fendId, @Query("fromType") int fromType, @Query("size") int size);
    //圈子
    @GET("feed/getFeed")
    Observable<MyCircleItem> getcircle(@Query("paramSearch") String paramSearch, @Query("pageNo") String pageNo, @Query("userId") String userid);


    /**
     * A GET carries no body, so feedId and userId both ride in the query string.
     */
    @GET("feed/deleteFeed")
    Observable<ValidateEntivity> deletecircle(@Query("feedId") String feedId, @Query("userId") String userid);


    /**
     * The order here is pageNo, userId, friendId, while getfriendcircle takes pageNo, friendId,
     * userId. All are Strings, so swapping arguments between the two still compiles.
     */
    @GET("feed/getMyFeed")
    Observable<MyCircleItem> getmycircle(@Query("pageNo") String pageNo, @Query("userId") String userid, @Query("friendId") String friendId);

    /**
     * friendId comes before userId in this method, the reverse of getmycircle.
     */
    @GET("feed/getFriendFeed")
    Observable<MyCircleItem> getfriendcircle(@Query("pageNo") String pageNo, @Query("friendId") String friendId, @Query("userId") String userid);

    /**
     * 获取朋友圈背景图
     * @param userId
     * @param friendId
     * @return
     */
    @GET("feed/getBackImage")
    Observable<String> getfriendcircleback(@Query("userId") String userId, @Query("friendId") String friendId);
    
    /**
     * Fetches one feed by feedId and maps it to a single item entity, not a page.
     */
    @GET("feed/getOneFeed")
    Observable<CircleItemEntity> getonecircle(@Query("feedId") String feedId, @Query("userId") String userid);

    /**
     * Several images travel as one imageStr value alongside imageJson. A null imageJson or text is
     * left out of the URL, and the whole post is sent as query parameters.
     */
    @POST("feed/addFeed")
    Observable<SendCircleEntivity> postcircle(@Query("images") String imageStr,@Query("text") String text,@Query("userId")String userid, @Query("imageJson") String imageJson
    );

    /**
     * Targets the same feed/addFeed path as postcircle but adds the videos key and maps the reply
     * to a video-specific entity.
     */
    @POST("feed/addFeed")
    Observable<SendCircleVideoEntivity> postVideoToCircle(@Query("videos") String videoStr, @Query("images") String imageStr, @Query("text") String text, @Query("userId") String userid, @Query("imageJson") String imageJson
    );

    /**
     * Both deletecomment and deleteComment call feed/deleteComment. This one takes feedId before
     * userId and returns text, while the other takes userId first and returns ResultEntity. Query
     * order in the URL follows the parameter order.
     */
    @GET("feed/deleteComment")
    Observable<String> deletecomment(@Query("feedId") String feedId, @Query("userId") String userid, @Query("commentId") String commentId);

    /**
     * Maps the response to the shared ResultEntity type from the library package instead of
     * returning text.
     */
    @GET("feed/deleteComment")
    Observable<ResultEntity> deleteComment(@Query("userId") String userId, @Query("feedId") String feedId, @Query("commentId") String commentId);

    /**
     * When replyId is null, Retrofit leaves it out of the URL and only feedId, userId and text are
     * sent.
     */
    @GET("feed/addFeedComment")
    Observable<ValidateEntivity> getconmment(@Query("feedId") String feedId, @Query("userId") String userid, @Query("text") String text, @Query("replyId") String replyId);


    /**
     * imgUrl is a URL string sent as a query value, and Retrofit percent-encodes it.
     */
    @GET("feed/changeBackImage")
    Observable<ValidateEntivity> setcircleback(@Query("imgUrl") String imgUrl, @Query("userId") String userid);

    /**
     * Works with delparise, which takes the same feedId and userId pair on feed/canclePraise.
     */
    @GET("feed/addFeedPraise")
    Observable<ValidateEntivity> getparise(@Query("feedId") String feedId, @Query("userId") String userid);

    /**
     * Takes the same arguments as getparise but targets the cancel path.
     */
    @GET("feed/canclePraise")
    Observable<ValidateEntivity> delparise(@Query("feedId") String feedId, @Query("userId") String userid);

    /**
     * destId names whose album is listed, and userId names the requester.
     */
    @GET("feed/getFeedAlbum")
    Observable<Circlepreview> getpreview(@Query("userId") String userid, @Query("destId") String destId);

    //收藏
    @GET("favorite/addFavorite")
    Observable<ValidateEntivity> addcolaction(@Query("category") String category, @Query("content") String content, @Query("fromHeadUrl") String fromHeadUrl, @Query("fromId") String fromId, @Query("fromName") String fromName, @Query("userId") String userId);

    /**
     * Pages through userId's favourites, one call for each pageNo.
     */
    @GET("favorite/getFavorite")
    Observable<ColactionEntity> getcolaction(@Query("pageNo") String pageNo, @Query("userId") String userId);

    /**
     * Removes one favourite by favoriteId on behalf of userId.
     */
    @GET("favorite/delFavorite")
    Observable<ValidateEntivity> deletelaction(@Query("favoriteId") String favoriteId, @Query("userId") String userId);


    /**
     * 提交反馈
     *
     * @param userId
     * @param feedbackContent
     * @return
     */

    @GET("admin/saveFeedback")
    Observable<ErrorEnvity> fankuiComment(@Query("userId") String userId, @Query("feedbackContent") String feedbackContent);

    /**
     * 举报投诉
     * @param userId
     * @param content
     */
    @GET("admin/saveSuggestion")
    Observable<ErrorEnvity> jubaoCommit(@Query("userId") String userId, @Query("content") String content);

    /***************************************************登录注册**********************************************************/


    @POST("chat/otherBind")
    Observable<String> bindingOldAccount(@Query("otherId") String otherId,@Query("otherType") String otherType,@Query("mobile") String mobile, @Query("mobileCode") String mobileCode, @Query("validateNum") String validateNum,@Query("loginDevice") String loginDevice, @Query("device") String device);
    //绑定旧账号

    @POST("chat/otherRegisterUser")
    @FormUrlEncoded
    Observable<String> registerNewAccountByAli(@Query("otherId") String otherId, @Query("otherType") String otherType, @Query("mobile") String mobile, @Query("mobileCode") String mobileCode, @Query("validateNum") String validateNum, @Field("pwd") String pwd, @Query("loginDevice") String loginDevice, @Query("device") String device);
    //注册新账号

    @POST("chat/getUserById")
    Observable<ImFriendEntivity> getUserById(@Query("userId")String userId,@Query("destId")String destId);
///////////////////////////////////////////////////////////////////////////////////////////////
// 获取阿里云参数
///////////////////////////////////////////////////////////////////////////////////////////////
    @POST("chat/getAliSign")
    Observable<String> autoThiredInfo();

    /**
     * Sends only otherId plus the device values, while autoAli below sends a code and otherType
     * instead.
     */
    @POST("chat/otherQuickLogin")
    Observable<String> autoLoginAli(@Query("otherId") String otherId,@Query("loginDevice") String loginDevice, @Query("device") String device);
    //(老用户)快速登录接口

    @POST("chat/otherLogin")
    Observable<String> autoAli(@Query("code") String code,@Query("otherType") String otherType,@Query("loginDevice") String loginDevice, @Query("device") String device);
    //(新用户)快速登录接口


    @POST("chat/userBindOtherInfo")
    Observable<String> auth(@Query("code")String code,@Query("otherType")String otherType);

///////////////////////////////////////////////////////////////////////////////////////////////
//注册
///////////////////////////////////////////////////////////////////////////////////////////////

    @POST("chat/checkPhoneRegister")
    @FormUrlEncoded
    Observable<String> checkPhoneIsBind(@Field("phones") String phones);
    //校验手机号码是否注册

    @POST("thirdPartyLogin/queryThirdPartyLogin")
    Observable<String> checkUserIsBinding(@Query("type") String type, @Query("certificate") String certificate,@Query("tpLoginType") String tpLoginType, @Query("mobile") String mobile, @Query("loginDevice") String loginDevice, @Query("device") String device, @Query("validateNum") String validateNum, @Query("mobileCode") String mobileCode);
    //检查账号是否已经绑定

/////////////////////////////////////////////////////////////////////////////////////////////////
//管理员
/////////////////////////////////////////////////////////////////////////////////////////////////

    @POST("getNewNotice")
    Observable<String> getNewNotice(@Query("userId")String userId);
    //获取新公告

    @POST("getSystemConfig")
    Observable<String> getObsConfig();
    //获取系统配置

    @GET("getBootList")
    Observable<List<SplashEntity>> getSplashImgAndGuideImg(@Query("device") String deviceId, @Query("type") String type);
    //获取启动页和引导页图片

/////////////////////////////////////////////////////////////////////////////////////////////////
//资源
/////////////////////////////////////////////////////////////////////////////////////////////////

    @POST("getCustomEMOData")
    Observable<String> getAllBqByPage(@Query("pageNo") String pageNo);
    //获取自定义表情

///////////////////////////////////////////////////////////////////////////////////////////////////////////////
//我的表情
///////////////////////////////////////////////////////////////////////////////////////////////////////////////
    @POST("chat/getUserCustomEMOData")
    Observable<String> getAllBqListByMe(@Query("pageNo") String pageNo);


    /**
     * Takes no parameters, so the POST goes out with an empty body and the result comes back as
     * text.
     */
    @POST("chat/getUserAllEMOData")
    Observable<String> getAllMyBqList();
    //获取自定义的，默认的，用户的所有的表情

    @POST("chat/getUserDefineEMOData")
    Observable<String> getCustomBq();
//    获取用户自定义表情


/////////////////////////////////////////////////////////////////////////////////////////////////
//管理员
/////////////////////////////////////////////////////////////////////////////////////////////////

    @POST("listSystemNotice")
    Observable<String> listSystemNotice();
//    获取系统置顶消息


    @POST("chat/addGroupMemberApply")
    Observable<ValidateEntivity> addGroupMemberByApply(@Query("groupId")String groupId, @Query("inviteId") String inviteId, @Query("userId")String userId, @Query("remark")String remark);
    //申请邀请成员入群

    @POST("chat/setViewMemberStatus")
    Observable<String> updateGroupUserCheckInfo(@Query("status")String status, @Query("groupId")String groupId);
    //是否开启群成员查看权限

    @POST("chat/getGroupMember")
    Observable<SearchUserEntity> getGroupMember(@Query("groupId")String groupId,@Query("userId") String userId, @Query("version") String version);
    //获取群成员

    @POST("chat/saveUserDefineEmo")
    Observable<String> addMyCustomBq(@Query("defineEmoUrl") String imageUrl);
    //保存自定义表情至我的表情列表

    @POST("chat/saveUserCustomEmo")
    Observable<String> addBqBaoToMyBqList(@Query("customEmoId") String customEmoId);
    //保存表情包至我的表情列表

    @POST("chat/delUserEMOData")
    Observable<String> deleteBqByMe(@Query("emoId") String emoId, @Query("type") String type);
    //删除我的表情

    @POST("chat/updateGroupMemberChatStatus")
    Observable<String> setSpeakStatus(@Query("userId") String userId,@Query("groupId") String groupId,@Query("status") String status);
//控制群成员是否可以说话

    @POST("chat/updateGroupChatStatus")
    Observable<String> upDataGroupChatStatus(@Query("groupId") String groupId,@Query("userId") String userId,@Query("status") String status);
//更新群聊天状态

    @POST("chat/updateGroupAddMemberStatus")
    Observable<String> upDataGroupVerifyStatus(@Query("groupId") String groupId,@Query("userId") String userId,@Query("status") String status);
    //控制群成员是否需要验证才能加群

    @POST("chat/applyGroupOwnerAddMember")
    Observable<String> applyGroupOwnerAddMember(@Query("applyId") String applyId,@Query("addStatus") String addStatus,@Query("token") String token);
    //同意/拒绝人员申请加入群聊

    //群组
    @POST("chat/createGroup")
    Observable<ImGroupEntivity> createGroup(@Query("name") String name, @Query("ids") String ids, @Query("userId") String userId, @Query("devType") String devType);

    /**
     * Returns the same entity type as createGroup, for an existing groupId.
     */
    @POST("chat/getGroupById")
    Observable<ImGroupEntivity> getGroupById(@Query("groupId") String groupId, @Query("userId") String userId);

    /**
     * Uses GET, so groupId, the inviteIds string and devType all go into the query string.
     */
    @GET("chat/addGroupMember")
    Observable<ValidateEntivity> addGroupMember(@Query("groupId") String groupId, @Query("inviteIds") String inviteIds, @Query("userId") String userId, @Query("devType") String devType);

    /**
     * Takes memberId for the member being removed and userId for the caller.
     */
    @GET("chat/removeFromGroup")
    Observable<ValidateEntivity> tichugroup(@Query("groupId") String groupId, @Query("memberId") String memberId, @Query("userId") String userId);
    //移出群成员

    @POST("chat/disbandGroup")
    Observable<ValidateEntivity> deleteGroup(@Query("groupId") String groupId, @Query("userId") String userId);
    //解散群

    @POST("chat/updateGroup")
    Observable<ValidateEntivity> updateGroup(@Query("name") String name, @Query("groupId") String groupId, @Query("userId") String userId, @Query("devType") String devType);

    /**
     * markName is the member's nickname within groupId, sent as a query value.
     */
    @POST("chat/updateGroupMemberMark")
    Observable<ValidateEntivity> updateGroupMemberMark(@Query("groupId") String groupId, @Query("userId") String userId, @Query("markName") String markName);

    /**
     * queryGroup (POST) and searchgroup (GET) both reach chat/queryGroup with userId and groupName
     * in opposite orders, and they map the reply to different entities.
     */
    @POST("chat/queryGroup")
    Observable<SearchGroupEntity> queryGroup(@Query("userId") String userId, @Query("groupName") String groupName);

    /**
     * GET variant of the group query. groupName comes first here, and the reply is mapped to
     * GroupBean.
     */
    @GET("chat/queryGroup")
    Observable<GroupBean> searchgroup(@Query("groupName") String groupName, @Query("userId") String userId);


    /**
     * The result is returned as text, so the caller parses whatever status it carries.
     */
    @POST("chat/openRedPacket")
    Observable<String> openRedPacket(@Query("redPacketId") String redPacketId,@Query("userId") String userId);


    /**
     * Uses the same redPacketId and userId pair as openRedPacket, but the reply is mapped to a
     * history entity.
     */
    @POST("chat/getRedPacketHistory")
    Observable<RedPacketHistoryEntivity> getRedPacketHistory(@Query("redPacketId") String redPacketId,@Query("userId") String userId);

    /**
     * Takes userId first, the reverse of openRedPacket, although both are Strings.
     */
    @POST("chat/openRedPacketStatus")
    Observable<String> checkARedEnvelopeForMe(@Query("userId") String userId,@Query("redPacketId") String redPacketId);

    /**
     * All eight values are Strings in the query, so counts and amounts are sent as the caller
     * formats them; redPacketAmount "5.00" goes out verbatim. Argument order matters because the
     * compiler cannot catch swaps.
     */
    @POST("chat/sendRedPacket")
    Observable<String> sendRedPacket(@Query("redPacketType") String redPacketType, @Query("userId") String userId, @Query("redPacketCount") String redPacketCount, @Query("redPacketContent") String redPacketContent, @Query("destId") String destId, @Query("destType") String destType, @Query("redPacketAmount") String redPacketAmount, @Query("destUserId") String destUserId);
    //发红包

    @POST("extend/signIn")
    Observable<SignInEntity> signIn(@Query("device")String device);
    //用户签到


    @POST("extend/getUserSignDateByWeek")
    Observable<SignInfoEntity> getUserSignInInfo();
    // 获取用户本周的签到情况

    @POST("extend/getUserSignDateByMonth")
    Observable<SignInfoListEntity> getUserSignInInfoByMonth(@Query("monthStr") String monthStr);
    // 获取指定月份的签到情况

    @POST("wallet/getWalletHistory")
    Observable<List<WalletDetailsEntity>> getWalletHistory(@Query("userId") String userId);


    /**
     * 获取提现信息
     */
    @GET("wallet/withdrawInfo")
    Observable<String> tixian(@Query("amount") String amount, @Query("type") String type);

    /**
     * Overloads the two-argument tixian, but the argument count selects a different endpoint: two
     * arguments call wallet/withdrawInfo and five call wallet/withdraw.
     */
    @GET("wallet/withdraw")
    Observable<String> tixian(@Query("alipayAcc") String alipayAcc, @Query("alipayName") String alipayName, @Query("amount") String amount, @Query("userId") String userId, @Query("idNo") String idNo);

    /**
     * Sends userId and amount and returns the order data as text.
     */
    @GET("wallet/unionOrder")
    Observable<String> getpaySign(@Query("userId") String userId, @Query("amount") String amount);

    /**
     * The Java parameter bzType is sent under the key bussType.
     */
    @POST("wallet/getWeChatPayOrder")
    Observable<String> getWeChatPayOrder(@Query("userId") String userId, @Query("amount") String amount, @Query("bussType") String bzType);

    /**
     * Returns the balance for userId as raw text.
     */
    @POST("wallet/getBalance")
    Observable<String> getBalance(@Query("userId") String userId);

    /***************************************************好友**********************************************************/

    @POST("chat/requestFriend")
    Observable<AddFriendEntity> requestFriend(@Query("destType") String destType, @Query("destId") String destId, @Query("userId") String userId);

    /**
     * acceptRequest and acceptRequest2 share the path and all six parameters. They differ only in
     * the type the reply is mapped to.
     */
    @POST("chat/acceptRequest")
    Observable<ImFriendEntivity> acceptRequest(@Query("destId") String destId, @Query("destType") String destType, @Query("friendGroupId") String friendGroupId, @Query("groupId") String groupId, @Query("userId") String userId, @Query("devType") String devType);

    /**
     * Same request as acceptRequest, with the reply parsed into ResultEntity.
     */
    @POST("chat/acceptRequest")
    Observable<ResultEntity> acceptRequest2(@Query("destId") String destId, @Query("destType") String destType, @Query("friendGroupId") String friendGroupId, @Query("groupId") String groupId, @Query("userId") String userId, @Query("devType") String devType);

    /**
     * Removes destId from userId's friends, and devType is passed through in the query.
     */
    @POST("chat/delFriend")
    Observable<ValidateEntivity> delFriend(@Query("destId") String destId, @Query("userId") String userId, @Query("devType") String devType);

    /**
     * Looks users up by mobile and returns a search result entity.
     */
    @POST("chat/queryUser")
    Observable<SearchUserEntity> queryUser(@Query("userId") String userId, @Query("mobile") String mobile);

    /**
     * remark is the new display name for destId and is percent-encoded in the query.
     */
    @POST("chat/updateRemark")
    Observable<ValidateEntivity> updateRemark(@Query("destId") String destId, @Query("userId") String userId, @Query("remark") String remark, @Query("devType") String devType);

    /**
     * The blocked user is sent under the key blockId, while removeBlack names the same user
     * destId.
     */
    @POST("chat/setBlock")
    Observable<ValidateEntivity> setBlock(@Query("blockId") String blockId, @Query("userId") String userId);
    //加入黑名单

    @POST("chat/removeBlack")
    Observable<ValidateEntivity> removeBlack(@Query("destId") String destId, @Query("userId") String userId);
    //移出黑名单

    @POST("chat/setTop")
    Observable<ValidateEntivity> setTop(@Query("destId") String destId, @Query("destType") String destType, @Query("userId") String userId);

    /**
     * Takes the same arguments as setTop, so callers must pass the same destType to undo a pin.
     */
    @POST("chat/cancleTop")
    Observable<ValidateEntivity> cancleTop(@Query("destId") String destId, @Query("destType") String destType, @Query("userId") String userId);

    /**
     * receiveTip carries the mute choice as a string value for destId and destType.
     */
    @POST("chat/setIgonre")
    Observable<ValidateEntivity> setIgonre(@Query("destId") String destId, @Query("destType") String destType, @Query("receiveTip") String receiveTip, @Query("userId") String userId);
    //消息免打扰

    @POST("chat/getMsgHistory")
    Observable<ValidateEntivity> getMsgHistory(@Query("size") String size, @Query("destId") String destId, @Query("destType") String destType, @Query("userId") String userId, @Query("startMsgId") String startMsgId);

    /**
     * The leading slash resolves this path at the host root and drops any path in the base URL.
     */
    @GET("/chat/updateAuth")
    Observable<AcutocheckEntity> usercheck(@Query("idNo")String idNo, @Query("mobile")String mobile,
                                           @Query("name") String name, @Query("userId") String userid,
                                           @Query("validateNum") String validateNum);

/**
 * Only payPwd goes in the form body; userId, msg, destId and amount go in the URL query.
 */
@POST("transfer/createTransfer")
@FormUrlEncoded
Observable<TransfreCreateEntivity> createTransfer(@Query("userId") String userId,
                                               @Query("msg")String msg,
                                               @Query("destId")String destId,
                                               @Query("amount")String amount,
                                               @Field("payPwd") String payPwd);
//创建转账单

@POST("transfer/confimTransfer")
Observable<TransferViewEntivity> confimTransfer(@Query("userId") String userId,@Query("transId") String transId);
//收款方确认转账


@POST("transfer/viewTransfer")
Observable<TransferViewEntivity> viewTransfer(@Query("userId") String userId,@Query("transId") String transId);


/***********************************************付款码收款**********************************************************/

    /**
     * 创建收款单
     */
    @GET("transfer/createReceipt")
    Observable<GetmoneyEntivity> getmoney(@Query("amount")String amount, @Query("userId") String userid);

    /**
     * 创建付款单
     */
    @GET("transfer/createPayment")
    Observable<PayTransferEntivity> paytransfer(@Query("amount")String amount, @Query("userId") String userid);

    /**
     * 付款
     */
    @POST("transfer/postPayment")
    @FormUrlEncoded
    Observable<ValidateEntivity> paymoney(@Query("amount") String amount, @Query("destId") String destId,
                                               @Query("userId") String userId, @Field("payPwd") String payPwd);

    /**
     * 设置支付密码
     */
    @POST("pay/setPayPwd")
    @FormUrlEncoded
    Observable<ValidateEntivity> setPayPwd(@Field("pwd") String pwd, @Query("userId") String userId, @Query("validateNum") String validateNum);

    /**
     * 校验支付密码
     */
    @POST("pay/validatePayPwd")
    @FormUrlEncoded
    Observable<String> validatePayPwd(@Field("pwd") String pwd, @Query("userId") String userId);

    /**
     * 确认付款码收款
     * @param qrCodeId
     * @param status
     */
@POST("chat/confirmQRCode")
Observable<String> confirmQRCode(@Query("qrCodeId") String qrCodeId,@Query("status") String status);

/*****************************************翻译************************************************************************/

    @POST("vip/translate")
    Observable<FanYiBean> getTextFanYi(@Query("q")String q, @Query("from") String from, @Query("to") String to
            , @Query("appid") String appId, @Query("salt") String salt, @Query("sign") String sign
    );

    /**
     * 获取三方登录列表
     */
    @POST("thirdPartyLogin/listThirdPartyLoginConfig")
    Observable<ThreeLoginConfigEntivity> initThreeLoginConfig();

    /**
     * 注册新账号并绑定三方登录
     */
    @POST("thirdPartyLogin/thirdPartyRegister")
    @FormUrlEncoded
    Observable<String> registerBindNewAccount(@Query("headUrl") String headUrl, @Query("mobile") String mobile, @Field("pwd") String pwd, @Query("name") String name, @Query("recommandUserId") String recommandUserId, @Query("period") String period, @Query("sex") String sex,@Query("tpLoginType") String tpLoginType,@Query("certificate") String certificate,@Query("loginDevice") String loginDevice,@Query("mobileCode") String mobileCode);



    /**
     * Both paging values are Strings sent as query parameters, so a page size of 20 goes out as
     * pageSize=20.
     */
    @GET("admin/listNotice")
    Observable<NewsBean> getTongzhi(@Query("pageSize")String pageSize, @Query("pageNo") String pageNo
    );
/*******************************************个人信息相关************************************************************/

    @POST("chat/updateHead")
    Observable<ValidateEntivity> updateHead(@Query("headUrl") String headUrl, @Query("userId") String userId, @Query("devType") String devType);

    /**
     * All seven profile values are query parameters, and any null among them is omitted from the
     * URL.
     */
    @POST("chat/updateProfile")
    Observable<UpdateProfileEntivity> updateProfile(@Query("city") String city, @Query("name") String name, @Query("province") String province, @Query("sex") String sex, @Query("sign") String sign, @Query("userId") String userId, @Query("devType") String devType);

    /**
     * Without a leading slash this path resolves under the base URL path. With a base path of
     * wmsMobile/ it reaches wmsMobile/chat/updateAuth, while usercheck's /chat/updateAuth reaches
     * the host root.
     */
    @POST("chat/updateAuth")
    Observable<ValidateEntivity> updateAuth(@Query("name") String name, @Query("validateNum") String validateNum, @Query("userId") String userId, @Query("idNo") String idNo, @Query("mobile") String mobile);
    //实名认证


    @POST("help/getCustomer")
    Observable<CustomerData> getCustomer(@Query("device")String device, @Query("customerId") String customerId
    );
    /**
     *     支付方式接口
     */
    @GET("getPayMode")
    Observable<PayEntity> getPayMode();

    /**
     * paypal充值接口
     */
    @POST("user/paypal")
    Observable<PayUrlInfoEntity> getPaypalUrl(@Query("uid") String uid, @Query("num") String num,@Query("price") String price,@Query("name") String name,@Query("total") String cnyTotal
    );

    /**
     * The leading slash means this path replaces the base URL path instead of extending it.
     */
    @POST("/user/wxorders")
    Observable<weixinBean> wxorders(@Query("uid") String uid,@Query("outTradeNo") String outTradeNo,@Query("money") String money
    );

    /**
     * The path is rooted at the host, and only mobile is sent.
     */
    @POST("/user/getrefer")
    Observable<RequestRefereeEntity> getrefer(
            @Query("mobile") String mobile
    );

    /**
     * Uses snake_case keys, total_fee and app_id, unlike the rest of this interface, along with
     * token and title.
     */
    @POST("wxpay/app/getPayCodeUrl")
    Observable<weixinQRData> getPayCodeUrl(@Query("token") String token, @Query("total_fee") String total_fee, @Query("title") String title, @Query("app_id") String app_id
    );



    /**
     * The path is rooted at the host, and it sends uid and mobile.
     */
    @POST("/user/setrefer")
    Observable<ValidateEntivity> setrefer(
            @Query("uid") String uid,@Query("mobile") String mobile
    );

    @POST("wxpay/app/login")
    @FormUrlEncoded
    Observable<weixinBean> login( @Field("username") String username,
                                  @Field("password") String password
    );

    /**
     * token is the only argument and is sent in the query.
     */
    @POST("wxpay/app/getAppList")
    Observable<weixinBean> getAppList(@Query("token") String token
    );

    /**
     * phones is one string, so many numbers go in a single request as the caller joins them.
     */
    @POST("/user/import")
    Observable<ValuePhoneUserEntivity> importPhone(
                                      @Query("phones") String phones,@Query("uid") String uid
    );

    /**
     * The path is rooted at the host, and only uid is sent.
     */
    @POST("/user/authcheck")
    Observable<PhpStatusEntivity> authcheck(
            @Query("uid") String uid
    );

    /**
     * device is the only value sent, in the query.
     */
    @POST("getVersion")
    Observable<VersionEntivity> getVersion(
            @Query("device") String device
    );



}
