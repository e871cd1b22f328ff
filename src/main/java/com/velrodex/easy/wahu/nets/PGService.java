/*
 * Wraps a set of remote endpoints as RxJava 1 Observables for the app's UI code. A lazily created
 * singleton holds one PGNets object; each request method forwards its arguments to one of that
 * object's API handles (getApi, getApiW, getApiP, getApiWP or getApiPhoto) and returns the result
 * after applying subscribeOn(Schedulers.io()) and observeOn(AndroidSchedulers.mainThread()). The
 * upstream work is therefore subscribed on the io scheduler, while values, errors and completion
 * reach subscribers on the Android main thread. Some wrappers add a constant argument, reorder
 * parameters, pass nulls, or read values from App or ToolsUtils before forwarding. The only shared
 * state is the PGNets reference and the singleton itself.
 */
package com.velrodex.easy.wahu.nets;

import com.velrodex.easy.wahu.app.App;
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
import com.velrodex.easy.wahu.utils.ToolsUtils;
import com.yuyh.library.nets.entities.ResultEntity;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Callers reach this class only through getInstance, because the constructor is private. Nothing
 * is cached between requests; each call builds a fresh Observable chain.
 */
public class PGService {
    private final int DEFAULT_SIZE = 15;
    /**
     * Set once in the constructor and read by every request method. It holds whatever
     * PGNets.getInstance() returned when this singleton was first built, and nothing reassigns it
     * later.
     */
    private PGNets mNet;

    /**
     * Runs only from getInstance, on its first call, so PGNets.getInstance() is also called at
     * that moment.
     */
    private PGService() {
        mNet = PGNets.getInstance();
    }

    /**
     * Null until the first getInstance call. From then on it holds the instance returned to every
     * caller.
     */
    private static PGService sInstance;

    /**
     * The first call finds sInstance null and constructs it. Every later call skips the branch and
     * returns the same object.
     */
    public static PGService getInstance() {
        if (sInstance == null) {
            sInstance = new PGService();
        }
        return sInstance;
    }

    /**
     * Emits a typed ValidateEntivity. getValidateNums below also takes mobileCode, calls a
     * different API method and emits a plain String, so the two are not interchangeable for
     * callers.
     */
    public Observable<ValidateEntivity> getValidateNum(String mobile) {
        return mNet.getApi().getValidateNum(mobile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Both arguments are forwarded unchanged and in the same order. The response arrives as a
     * String, so callers do any parsing themselves.
     */
    public Observable<String> getValidateNums(String mobile, String mobileCode) {
        return mNet.getApi().getValidateNums(mobile, mobileCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * This is the long overload: beyond the eight shared fields it sends loginIp, loginDevice and
     * mobileCode. Java picks the overload by argument count, and each overload calls its own API
     * method.
     */
    public Observable<RegisEntity> register(String headUrl, String mobile, String pwd, String account, String validateNum, String recommandUserId,
                                            String period, String sex, String loginIp, String loginDevice, String mobileCode) {
        return mNet.getApi().register(headUrl, mobile, pwd, account, validateNum, recommandUserId, period, sex, loginIp, loginDevice, mobileCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends only the eight shared fields; the API call carries no login IP, device or mobile code.
     */
    public Observable<RegisEntity> register(String headUrl, String mobile, String pwd, String account, String validateNum, String recommandUserId,
                                            String period, String sex) {
        return mNet.getApi().register(headUrl, mobile, pwd, account, validateNum, recommandUserId, period, sex)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Inserts a constant "1" as the third argument, between pwd and loginIp. For example,
     * doLogin(m, p, ip, dev, code) forwards (m, p, "1", ip, dev, code).
     */
    public Observable<LoginEntivity> doLogin(String mobile, String pwd, String loginIp, String loginDevice, String mobileCode) {
        return mNet.getApi().doLogin(mobile, pwd, "1", loginIp, loginDevice, mobileCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Passes the same constant "1" after pwd as the five-argument overload does, but nothing after
     * it.
     */
    public Observable<LoginEntivity> doLogin(String mobile, String pwd) {
        return mNet.getApi().doLogin(mobile, pwd, "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The four settings are forwarded as strings in the order given, so callers must already have
     * them in the form the API expects.
     */
    public Observable<ValidateEntivity> updatePrivateSetting(String needAuth, String newNotification
            , String searchMobile, String userId) {
        return mNet.getApi().updatePrivateSetting(needAuth, newNotification, searchMobile, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Takes no arguments and adds none. The request depends only on what the API handle itself
     * supplies.
     */
    public Observable<ReadyEntivity> ready() {
        return mNet.getApi().ready()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<SearchUserEntity> queryUser(String userId, String mobile) {
        return mNet.getApi().queryUser(userId, mobile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * destType and destId are forwarded untouched; this wrapper does not check them against each
     * other.
     */
    public Observable<AddFriendEntity> requestFriend(String destType, String destId, String userId) {
        return mNet.getApi().requestFriend(destType, destId, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Emits a SearchGroupEntity. Compare searchgroup further down, which calls a different API
     * method with groupName and userid and emits a GroupBean.
     */
    public Observable<SearchGroupEntity> queryGroup(String userId, String groupName) {
        return mNet.getApi().queryGroup(userId, groupName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * ids goes through as one string, so any joining of several member ids happens in the caller.
     * A constant "1" is appended after userId.
     */
    public Observable<ImGroupEntivity> createGroup(String name, String ids, String userId) {
        return mNet.getApi().createGroup(name, ids, userId, "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<SearchUserEntity> getGroupMember(String groupId, String userId) {
        // The version lookup runs synchronously on the calling thread when this method is called,
        // not on the io scheduler. Its value is fixed before the Observable is returned.
        String version = ToolsUtils.getVersion(App.getInstance().getApplicationContext());
        return mNet.getApi().getGroupMember(groupId, userId, version)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Appends the constant "1" after userId. All six profile fields are sent on every call, so
     * callers wanting a partial update must fill in the unchanged values themselves.
     */
    public Observable<UpdateProfileEntivity> updateProfile(String city, String name, String province, String sex, String sign, String userId) {
        return mNet.getApi().updateProfile(city, name, province, sex, sign, userId, "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Forwards destId, destType, receiveTip and userId in their given order, with no added
     * constant.
     */
    public Observable<ValidateEntivity> setIgonre(String destId, String destType, String receiveTip, String userId) {
        return mNet.getApi().setIgonre(destId, destType, receiveTip, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Appends "1" and emits an ImFriendEntivity. acceptRequest2 below takes the same arguments but
     * calls a separate API method and emits a ResultEntity.
     */
    public Observable<ImFriendEntivity> acceptRequest(String destId, String destType, String friendGroupId, String groupId, String userId) {
        return mNet.getApi().acceptRequest(destId, destType, friendGroupId, groupId, userId, "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same argument list and constant as acceptRequest. Only the target API method and the result
     * type differ, so callers choose by the response shape they need.
     */
    public Observable<ResultEntity> acceptRequest2(String destId, String destType, String friendGroupId, String groupId, String userId) {
        return mNet.getApi().acceptRequest2(destId, destType, friendGroupId, groupId, userId, "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Appends the constant "1" after userId. inviteIds is one string, so several ids must be
     * joined by the caller.
     */
    public Observable<ValidateEntivity> addGroupMember(String groupId, String inviteIds, String userId) {
        return mNet.getApi().addGroupMember(groupId, inviteIds, userId, "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * headUrl is sent as given. This wrapper does no upload itself, so the image must already be
     * reachable at that URL.
     */
    public Observable<ValidateEntivity> updateHead(String headUrl, String userId) {
        return mNet.getApi().updateHead(headUrl, userId, "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Takes the same three arguments as cancleTop, which calls the API's cancleTop; neither
     * appends a constant.
     */
    public Observable<ValidateEntivity> setTop(String destId, String destType, String userId) {
        return mNet.getApi().setTop(destId, destType, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Only blockId and userId are sent. The reverse action appears to be removeBlack, which has
     * its own API method.
     */
    public Observable<ValidateEntivity> setBlock(String blockId, String userId) {
        return mNet.getApi().setBlock(blockId, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Appends the constant "1" after userId. deleteGroup below takes the same two inputs but
     * forwards no constant.
     */
    public Observable<ValidateEntivity> quitGroup(String groupId, String userId) {
        return mNet.getApi().quitGroup(groupId, userId, "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ValidateEntivity> deleteGroup(String groupId, String userId) {
        return mNet.getApi().deleteGroup(groupId, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Appends "1" after userId, like quitGroup and updateRemark.
     */
    public Observable<ValidateEntivity> delFriend(String destId, String userId) {
        return mNet.getApi().delFriend(destId, userId, "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Parameter order matches the API call (destId, userId, remark), and "1" is appended last.
     */
    public Observable<ValidateEntivity> updateRemark(String destId, String userId, String remark) {
        return mNet.getApi().updateRemark(destId, userId, remark, "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ValidateEntivity> removeBlack(String destId, String userId) {
        return mNet.getApi().removeBlack(destId, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * All eight values are strings forwarded in the same order. Amount, count and the userIDs list
     * are formatted by the caller. The reply is emitted as a raw String.
     */
    public Observable<String> sendRedPacket(String redPacketType, String userId, String redPacketCount,
                                            String redPacketContent, String destId, String destType, String redPacketAmount, String userIDs) {
        return mNet.getApi().sendRedPacket(redPacketType, userId, redPacketCount, redPacketContent, destId, destType, redPacketAmount, userIDs)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * size is a String here, whereas getUserHistoryMsg takes it as an int. startMsgId is forwarded
     * as given for the API to use as its paging point.
     */
    public Observable<ValidateEntivity> getMsgHistory(String size, String destId, String destType, String userId, String startMsgId) {
        return mNet.getApi().getMsgHistory(size, destId, destType, userId, startMsgId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Emits a RedPacketHistoryEntivity. openRedPacket below uses the same two inputs but emits a
     * String.
     */
    public Observable<RedPacketHistoryEntivity> getRedPacketHistory(String redPacketId, String userId) {
        return mNet.getApi().getRedPacketHistory(redPacketId, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<String> openRedPacket(String redPacketId, String userId) {
        return mNet.getApi().openRedPacket(redPacketId, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The pwd, userId and validateNum values are forwarded unchanged and in order.
     */
    public Observable<ValidateEntivity> setPayPwd(String pwd, String userId, String validateNum) {
        return mNet.getApi().setPayPwd(pwd, userId, validateNum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Emits a String, so how a wrong password shows up depends on the response body and is left to
     * the caller to read.
     */
    public Observable<String> validatePayPwd(String pwd, String userId) {
        return mNet.getApi().validatePayPwd(pwd, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * payPwd travels with the transfer request itself; this wrapper does not call validatePayPwd
     * first.
     */
    public Observable<TransfreCreateEntivity> createTransfer(String userId, String msg,
                                                             String destId, String amount, String payPwd) {
        return mNet.getApi().createTransfer(userId, msg, destId, amount, payPwd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * viewTransfer and confimTransfer take the same (userId, transId) pair and both emit
     * TransferViewEntivity, so one parser can handle both replies.
     */
    public Observable<TransferViewEntivity> viewTransfer(String userId, String transId) {
        return mNet.getApi().viewTransfer(userId, transId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<TransferViewEntivity> confimTransfer(String userId, String transId) {
        return mNet.getApi().confimTransfer(userId, transId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Argument order is userId then destId, the reverse of several other wrappers here, and it is
     * forwarded the same way.
     */
    public Observable<ImFriendEntivity> getUserById(String userId, String destId) {
        return mNet.getApi().getUserById(userId, destId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ValidateEntivity> cancleTop(String destId, String destType, String userId) {
        return mNet.getApi().cancleTop(destId, destType, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * groupId comes before userId, matching the API call. The result type is the same
     * ImGroupEntivity that createGroup emits.
     */
    public Observable<ImGroupEntivity> getGroupById(String groupId, String userId) {
        return mNet.getApi().getGroupById(groupId, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The balance arrives as a String, so any number parsing happens in the caller.
     */
    public Observable<String> getBalance(String userId) {
        return mNet.getApi().getBalance(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The API already yields a list, so subscribers receive the whole List<WalletDetailsEntity> as
     * one emission.
     */
    public Observable<List<WalletDetailsEntity>> getWalletHistory(String userId) {
        return mNet.getApi().getWalletHistory(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Appends the constant "1" after userId, like the other group and profile update calls.
     */
    public Observable<ValidateEntivity> updateGroup(String name, String groupId, String userId) {
        return mNet.getApi().updateGroup(name, groupId, userId, "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Forwards groupId, userId and markName in that order, with no constant.
     */
    public Observable<ValidateEntivity> updateGroupMemberMark(String groupId, String userId, String markName) {
        return mNet.getApi().updateGroupMemberMark(groupId, userId, markName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The five identity fields are forwarded in order with no added constant.
     */
    public Observable<ValidateEntivity> updateAuth(String name, String validateNum, String userId, String idNo, String mobile) {
        return mNet.getApi().updateAuth(name, validateNum, userId, idNo, mobile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<FanYiBean> getTextFanYi(String q, String from,
                                              String to, String appid, String salt, String sign
    ) {
        // This is the only method that uses getApiW. All six values, including salt and sign, must
        // be prepared by the caller, since nothing is computed here.
        return mNet.getApiW().getTextFanYi(q, from, to, appid, salt, sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<PayUrlInfoEntity> getPaypalUrl(String uid, String num, String price, String name, String total
    ) {
        // Uses getApiP. The price, count and total are strings, so consistency between them is
        // left to the caller.
        return mNet.getApiP().getPaypalUrl(uid, num, price, name, total)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<VersionEntivity> getVersion(String device
    ) {
        // device is the only input; the app's own version is not added here, unlike in
        // getGroupMember.
        return mNet.getApi().getVersion(device)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<PhpStatusEntivity> authcheck(String uid) {
        // Uses getApiP with the uid alone and emits a PhpStatusEntivity.
        return mNet.getApiP().authcheck(uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<weixinBean> login(String username, String password) {
        // This is one of three methods using getApiWP. login takes credentials, and getAppList and
        // getPayCodeUrl take a token from their caller.
        return mNet.getApiWP().login(username, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<weixinBean> getAppList(String token) {
        // Forwards only the token and emits the same weixinBean type as login.
        return mNet.getApiWP().getAppList(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<weixinQRData> getPayCodeUrl(String token, String total_fee, String title, String app_id) {
        // Forwards token, total_fee, title and app_id in order and emits a weixinQRData.
        return mNet.getApiWP().getPayCodeUrl(token, total_fee, title, app_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ValuePhoneUserEntivity> importPhone(String phones, String uid) {
        // phones is a single string, so several numbers must be combined by the caller before this
        // call.
        return mNet.getApiP().importPhone(phones, uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<weixinBean> wxorders(String uid, String outTradeNo, String money) {
        // Routed through getApiP, not getApiWP, yet it emits the same weixinBean type as login.
        return mNet.getApiP().wxorders(uid, outTradeNo, money)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ValidateEntivity> setrefer(String uid, String mobile) {
        // setrefer writes a referrer with uid and mobile. getrefer below reads one by mobile
        // alone.
        return mNet.getApiP().setrefer(uid, mobile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<RequestRefereeEntity> getrefer(String mobile) {

        return mNet.getApiP().getrefer(mobile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * pageNo is a String. The caller tracks which page to ask for next, since this class keeps no
     * paging state.
     */
    public Observable<MyCircleItem> getcircle(String keyWord, String pageNo, String userid) {

        return mNet.getApiP().getcircle(keyWord, pageNo, userid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * getmycircle and getfriendcircle both take a page and two ids, but in different orders:
     * (pageNo, userid, friendid) here and (pageNo, friendId, userId) below. Each order is
     * forwarded unchanged.
     */
    public Observable<MyCircleItem> getmycircle(String pageNo, String userid, String friendid) {

        return mNet.getApiP().getmycircle(pageNo, userid, friendid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<MyCircleItem> getfriendcircle(String pageNo, String friendId, String userId) {

        return mNet.getApiP().getfriendcircle(pageNo, friendId, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<SendCircleEntivity> postcircle(String images, String userid, String text, String jsonImg) {

        // The API call's argument order differs from this method's: userid and text swap places.
        // For example, postcircle("a.jpg", "42", "hi", "[]") calls the API with ("a.jpg", "hi",
        // "42", "[]"). Editing either parameter list must keep this mapping.
        return mNet.getApiP().postcircle(images, text, userid, jsonImg)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    public Observable<SendCircleVideoEntivity> postVideoToCircle(String videos, String images, String userid,
                                                                 String text, String jsonImg) {

        // Same swap as postcircle: the API receives (videos, images, text, userid, jsonImg)
        // although this method takes userid before text.
        return mNet.getApiP().postVideoToCircle(videos, images, text, userid, jsonImg)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ValidateEntivity> getparise(String userid, String feedid) {

        // This method takes (userid, feedid) but forwards (feedid, userid). Arguments are
        // positional, so a mix-up here would go unnoticed by the compiler.
        return mNet.getApiP().getparise(feedid, userid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ValidateEntivity> getconmment(String userid, String replyId, String feedId, String text) {

        // The order is rearranged to (feedId, userid, text, replyId). For example,
        // getconmment("7", "0", "99", "ok") sends feedId "99", userid "7", text "ok", replyId "0".
        return mNet.getApiP().getconmment(feedId, userid, text, replyId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ValidateEntivity> delparise(String feedId, String userid) {

        // Unlike getparise, this takes feedId first and forwards both values in the order
        // received.
        return mNet.getApiP().delparise(feedId, userid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<NearbyEntivity> getnearby(String lat, String lnt, String page, String userid) {

        // Latitude and longitude are passed as strings, so their formatting and precision come
        // from the caller. page is forwarded as given.
        return mNet.getApiP().getnearby(lat, lnt, page, userid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ValidateEntivity> uplocation(String lat, String lnt, String userid) {

        // Sends the same lat and lnt strings as getnearby but without a page. It emits only a
        // ValidateEntivity.
        return mNet.getApiP().uplocation(lat, lnt, userid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<YaoyiYao> yaoyiyao(String lat, String lnt, String userid) {

        // Takes the same coordinates and user id as uplocation but emits a YaoyiYao result.
        return mNet.getApiP().yaoyiyao(lat, lnt, userid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Circlepreview> getpreview(String userid, String destid) {

        // This is the only method that uses getApiPhoto. It forwards userid then destid.
        return mNet.getApiPhoto().getpreview(userid, destid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * amount is a string forwarded unchanged, so any validation of its value happens elsewhere.
     */
    public Observable<GetmoneyEntivity> getmoney(String amount, String userid) {

        return mNet.getApiP().getmoney(amount, userid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The password psw travels with the payment request in this single call.
     */
    public Observable<ValidateEntivity> paymoney(String amount, String destId, String userid, String psw) {

        return mNet.getApiP().paymoney(amount, destId, userid, psw)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ValidateEntivity> addcolaction(String category, String url, String content, String fromname, String userid, String fromid) {

        // The API order differs from the parameter order: url and content swap, and fromid moves
        // ahead of fromname. For example, addcolaction(c, u, t, n, id, f) sends (c, t, u, f, n,
        // id).
        return mNet.getApiP().addcolaction(category, content, url, fromid, fromname, userid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Paged by a pageNo string. deletelaction below removes an item by favoriteId.
     */
    public Observable<ColactionEntity> getcolaction(String pageNo, String userId) {

        return mNet.getApiP().getcolaction(pageNo, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ValidateEntivity> deletelaction(String favoriteId, String userid) {

        return mNet.getApiP().deletelaction(favoriteId, userid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ValidateEntivity> deletecircle(String feedId, String userid) {

        // Forwards feedId then userid, the same order as this method's parameters.
        return mNet.getApiP().deletecircle(feedId, userid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<String> deletecomment(String feedId, String userid, String commentId) {

        // Uses getApiP with (feedId, userid, commentId) and emits a String. deleteComment further
        // down uses getApi, takes userid first and emits a ResultEntity.
        return mNet.getApiP().deletecomment(feedId, userid, commentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<CircleItemEntity> getonecircle(String feedId, String userId) {

        // Fetches a single feed item as a CircleItemEntity, forwarding feedId then userId.
        return mNet.getApiP().getonecircle(feedId, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<PayTransferEntivity> paytransfer(String amount, String userid) {

        // amount and userid are forwarded as given to getApiP and the result is a
        // PayTransferEntivity.
        return mNet.getApiP().paytransfer(amount, userid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ValidateEntivity> setcircleback(String imgurl, String userId) {

        // imgurl must already point to an uploaded image; only the URL string is sent.
        return mNet.getApiP().setcircleback(imgurl, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<String> getfriendcircleback(String userId, String friendId) {

        // Returns the friend's background as a String, taking userId then friendId.
        return mNet.getApiP().getfriendcircleback(userId, friendId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<String> forgetPsw(String mobile, String pwd, String code, String account, String mobileCode) {

        // Routed through getApiP, while register and doLogin use getApi. All five values are
        // forwarded in order.
        return mNet.getApiP().forgetPsw(mobile, pwd, code, account, mobileCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<String> getpaySign(String amount) {

        // The user id is not a parameter. It is read from App.getInstance().getUserId_2() when
        // this method is called, not when the Observable is subscribed.
        return mNet.getApiP().getpaySign(App.getInstance().getUserId_2(), amount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<String> tixian(String alipay, String alipname, String amount, String userid, String idNo) {

        // Five-argument overload that carries account name, amount, user and idNo. The
        // two-argument overload below sends only amount and type, so the overload chosen decides
        // which API method is called.
        return mNet.getApi().tixian(alipay, alipname, amount, userid, idNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<String> tixian(String amount, String type) {

        // Sends only amount and type. Any user identity must come from somewhere other than these
        // arguments.
        return mNet.getApi().tixian(amount, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<GroupBean> searchgroup(String groupname, String userid) {

        // Emits a GroupBean. queryGroup above takes the inputs in the opposite order (userId
        // first) and emits a SearchGroupEntity.
        return mNet.getApi().searchgroup(groupname, userid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ValidateEntivity> tichugroup(String groupid, String memberid, String userId) {

        // Forwards groupid, memberid and the acting userId in that order.
        return mNet.getApi().tichugroup(groupid, memberid, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<NewsBean> getTongzhi(String pageSize, String pageNo) {

        // pageSize is the first argument and pageNo the second, so they are easy to swap by
        // mistake at call sites.
        return mNet.getApi().getTongzhi(pageSize, pageNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ResultEntity> deleteComment(String userid, String feedid, String commentid) {

        // Uses getApi, unlike deletecomment, which uses getApiP, and emits a ResultEntity.
        return mNet.getApi().deleteComment(userid, feedid, commentid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ErrorEnvity> fankuiComment(String userid, String content) {

        // fankuiComment and jubaoCommit take the same (userid, content) pair and both emit
        // ErrorEnvity, but they call separate API methods.
        return mNet.getApi().fankuiComment(userid, content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ErrorEnvity> jubaoCommit(String userid, String content) {

        return mNet.getApi().jubaoCommit(userid, content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<String> getfirstredpacket(String amount, String userId) {

        // amount and userId are forwarded in order and the reply is a raw String.
        return mNet.getApi().getfirstredpacket(amount, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<String> getFriendCircleSet(String friendId, String userId) {

        // Reads the per-friend circle settings as a String; setFriendCircle below writes them.
        return mNet.getApi().getFriendCircleSet(friendId, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Object> setFriendCircle(String noShowHim, String noShowMe, String friendId, String userId) {

        // Emits Object, so subscribers receive an untyped value and must cast or inspect it
        // themselves.
        return mNet.getApi().setFriendCircle(noShowHim, noShowMe, friendId, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<String> upDataGroupVerifyStatus(String groupId, String userId, String status) {

        // The verify and chat status setters take the same (groupId, userId, status) shape but hit
        // separate API methods.
        return mNet.getApi().upDataGroupVerifyStatus(groupId, userId, status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<String> upDataGroupChatStatus(String groupId, String userId, String status) {

        return mNet.getApi().upDataGroupChatStatus(groupId, userId, status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<String> applyGroupOwnerAddMember(String applyId, String addStatus, String token) {

        // Takes an explicit token argument instead of a user id, unlike most calls here.
        return mNet.getApi().applyGroupOwnerAddMember(applyId, addStatus, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    public Observable<ValidateEntivity> addGroupMemberByApply(String groupId, String inviteId, String userId,String remark) {
        // Unlike addGroupMember, this forwards remark and appends no constant "1".
        return mNet.getApi().addGroupMemberByApply(groupId, inviteId, userId, remark)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<OffLineLastTimeMsgEntivity>  getOffLineMsgLastTime(String userId, String pageNo) {

        // Paged by pageNo. setOffLineMsgLastTime below takes a fendId in place of the page.
        return mNet.getApi().getOffLineMsgLastTime(userId, pageNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<String>  setOffLineMsgLastTime(String userId, String fendId) {

        // Forwards userId and fendId and emits a String.
        return mNet.getApi().setOffLineMsgLastTime(userId, fendId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取离线消息
     * @param fendId 对方id
     * @param fromType 消息来源类型
     * @param size 一页多少条
     * @return RxJava
     */
    public Observable<OffLineIMmessage>  getUserHistoryMsg(String fendId, int fromType, int size) {
        // fromType and size are int values forwarded unchanged, whereas getMsgHistory takes its
        // size as a String.
        return mNet.getApi().getUserHistoryMsg(fendId, fromType, size)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取启动图闪屏
     * @return RxJava
     */
    public Observable<List<SplashEntity>> getSplashImgAndGuideImg(String device,String type) {
        // The API yields a list, so all splash and guide entries arrive in one emission.
        return mNet.getApi().getSplashImgAndGuideImg(device, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<String>  setSpeakStatus(String userId,String groupId,String status) {
        // Argument order is userId, groupId, status, which differs from upDataGroupChatStatus's
        // groupId, userId, status.
        return mNet.getApi().setSpeakStatus(userId,groupId,status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    public Observable<String>  updateGroupUserCheckInfo(String status,String groupId) {
        // Only status and groupId are sent, with no user id argument.
        return mNet.getApi().updateGroupUserCheckInfo(status,groupId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 第三方配置信息
     * @return RxJava
     */
    public Observable<ThreeLoginConfigEntivity>  initThreeLoginConfig() {
        // Takes no arguments. The result is a typed ThreeLoginConfigEntivity, while the binding
        // and login calls after it emit Strings.
        return mNet.getApi().initThreeLoginConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<String>  checkUserIsBinding(String type,String certificate,String tplogintype,
                                                 String imei,String device) {
        // Calls the same API method as checkPhoneIsBinding, passing null for phone, code and
        // mobileCode. That leaves three of its eight positions empty.
        return mNet.getApi().checkUserIsBinding(type,certificate,tplogintype,null,imei,device,null,null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<String>  checkPhoneIsBinding(String type,String certificate,String tplogintype,
                                                 String phone,String imei,String device,String code,String mobileCode) {
        // Same endpoint as checkUserIsBinding, but every position is filled, including phone, code
        // and mobileCode.
        return mNet.getApi().checkUserIsBinding(type,certificate,tplogintype,phone,imei,device,code,mobileCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<String>  registerBindNewAccount(String headUrl,String phone,String pwd,String nickName,String recommandUserId,
                                                              String period,String sex,String tplogintype,String certificate,String device,String moblieCode) {
        // All eleven values are forwarded in order, ending with moblieCode as spelled.
        return mNet.getApi().registerBindNewAccount(headUrl,phone,pwd,nickName,recommandUserId,period,sex,tplogintype,certificate,device,moblieCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<CustomerData>  getCustomer(String device,String id) {
        // Forwards device and id and emits a CustomerData.
        return mNet.getApi().getCustomer(device,id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    public Observable<String>  confirmQRCode(String qrCodeId,String status) {
        // qrCodeId and status are sent as given; the reply is a String.
        return mNet.getApi().confirmQRCode(qrCodeId,status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    public Observable<String>  autoAli(String code,String bindType,String type,String device) {
        // Forwards the four strings in order and emits a String.
        return mNet.getApi().autoAli(code,bindType,type,device)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    public Observable<String>  autoThiredInfo() {
        // Takes no arguments and emits a String.
        return mNet.getApi().autoThiredInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    public Observable<String>  bindingOldAccount(  String uid, String bindType, String phone, String moblieCode, String code,String type,String device) {
        // The seven values pass through in the same order as the parameters.
        return mNet.getApi().bindingOldAccount( uid,  bindType,  phone,  moblieCode,  code, type, device)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 通过支付宝注册新账号
     */
    public Observable<String>  registerNewAccountByAli(String uid, String bindType, String phone, String moblieCode, String validateNum,String pwd,String type,String deviec) {
        // The last parameter, deviec, fills the same position that device holds in
        // bindingOldAccount.
        return mNet.getApi().registerNewAccountByAli( uid,  bindType,  phone,  moblieCode,  validateNum,pwd,type,deviec)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    public Observable<String>  autoLoginAli( String code,String type,String device) {
        // Forwards code, type and device in order.
        return mNet.getApi().autoLoginAli( code,type,device)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    public Observable<String>  auth( String code,String type) {
        // Only code and type are sent.
        return mNet.getApi().auth( code,type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取OBS的配置信息
     */
    public Observable<String>  getObsConfig() {
        // Takes no arguments and returns the configuration as a raw String for the caller to
        // parse.
        return mNet.getApi().getObsConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取我的表情列表
     */
    public Observable<String>  getAllBqListByMe(String pageNo) {
        // Paged by pageNo. getAllMyBqList further down takes no page and calls its own API method.
        return mNet.getApi().getAllBqListByMe(pageNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * 分页查询表情
     */
    public Observable<String>  getAllBqByPage(String currentPage) {
        // The page is named currentPage here but is likewise forwarded as a plain String.
        return mNet.getApi().getAllBqByPage(currentPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * 添加我的表情包
     */
    public Observable<String>  addBqBaoToMyBqList(String id) {
        // Adds the pack by a single id string.
        return mNet.getApi().addBqBaoToMyBqList(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    public Observable<String>  deleteBqByMe(String id,String type) {
        // Both id and type are forwarded, so the same call removes entries of whichever type the
        // caller names.
        return mNet.getApi().deleteBqByMe(id,type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    public Observable<String>  getAllMyBqList() {
        // Takes no arguments and no page, unlike getAllBqListByMe.
        return mNet.getApi().getAllMyBqList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * 添加自定义表情
     */
    public Observable<String>  addMyCustomBq(String url) {
        // Only the url is sent; the image must already be hosted at that address.
        return mNet.getApi().addMyCustomBq(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * 获取我的自定义表情
     */
    public Observable<String>  getCustomBq() {
        // Takes no arguments and returns the list as a String.
        return mNet.getApi().getCustomBq()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * 检测是否是为当前用户专属红包
     * @param uid 用户id
     * @param redId 红包id
     */
    public Observable<String>  checkARedEnvelopeForMe(String uid,String redId) {
        // uid and redId are forwarded in order and the answer is a raw String.
        return mNet.getApi().checkARedEnvelopeForMe(uid,redId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<PayEntity>  getPayMode() {
        // Takes no arguments and emits a typed PayEntity.
        return mNet.getApi().getPayMode()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<String>  getWeChatPayOrder(String amount,String bussType) {
        // As in getpaySign, the user id comes from App at call time and is inserted as the first
        // API argument, ahead of amount and bussType.
        return mNet.getApi().getWeChatPayOrder(App.getInstance().getUserId_2(),amount,bussType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<SignInEntity>  signIn(String device) {
        // device is the only argument and the result is a SignInEntity.
        return mNet.getApi().signIn(device)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    public Observable<SignInfoEntity>  getUserSignInInfo() {
        // Takes no arguments and emits a SignInfoEntity.
        return mNet.getApi().getUserSignInInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<SignInfoListEntity>  getUserSignInInfoByMonth(String yearAndMonth) {
        // yearAndMonth is forwarded as a plain string, so its format is set by the caller.
        return mNet.getApi().getUserSignInInfoByMonth(yearAndMonth)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    public Observable<String>  checkPhoneIsBind(String phone) {
        // Calls checkPhoneIsBind, a separate API method from the checkUserIsBinding endpoint used
        // by checkPhoneIsBinding.
        return mNet.getApi().checkPhoneIsBind(phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<String> listSystemNotice(){
        // Takes no arguments and emits a String.
        return  mNet.getApi().listSystemNotice().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    public Observable<String> getNewNotice(){
        // getUserId_2 is called here on the App class directly. Since this compiles, it is static,
        // and the getInstance().getUserId_2() calls above reach the same method.
        return  mNet.getApi().getNewNotice(App.getUserId_2()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public  Observable<String>  createTag(String users,String tagName){
        // users is one string, so several ids must be joined by the caller.
        return mNet.getApi().createTag(users,tagName).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    public Observable<String>  getFriendTagList(String currentPage){
        // Paged by currentPage, forwarded as a String.
        return mNet.getApi().getFriendTagList(currentPage).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;

    }

    public Observable<String>  deleteTag(String id){
        // Deletes the tag by its id alone.
        return mNet.getApi().deleteTag(id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    public Observable<String>  getFriendTagContent(String labelId,String pageNo){
        // labelId and pageNo are forwarded in that order.
        return mNet.getApi().getFriendTagContent(labelId,pageNo).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }
    public Observable<String>  deleteUserFroTag(String users,String currentEditTagId){
        // Takes users first and the tag id second, and forwards them in that order.
        return mNet.getApi().deleteUserFroTag(users,currentEditTagId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }
    public Observable<String>  deleteAndAddFroTag(String addUserIds,String labelId,String delMemberIds,String name){
        // Adds members, removes members and sets the name in a single request, forwarded as
        // (addUserIds, labelId, delMemberIds, name).
        return mNet.getApi().deleteAndAddFroTag(addUserIds,labelId,delMemberIds,name).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }
    public Observable<String>  getTagListByUser(String destid){
        // destid is the only argument and the reply is a String.
        return mNet.getApi().getTagListByUser(destid).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    public Observable<String>  editUserTag(String userId,String delete,String add){
        // delete and add are passed as two separate strings in a single request.
        return mNet.getApi().editUserTag(userId,delete,add).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }



}
