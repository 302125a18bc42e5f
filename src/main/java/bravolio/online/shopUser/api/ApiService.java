/*
 * Declares the Retrofit HTTP endpoints the shopping app calls, covering login and registration,
 * goods, cart, coupons, addresses, merchants, orders, returns and payment. Each method maps to one
 * request, and its RxJava Observable sends that request when subscribed and emits the decoded
 * body. Most replies are wrapped in BaseResponse, but getNewVersion emits a raw Gson JsonObject.
 * DefaultObserver's onNext branches on exactly these two shapes to decide between success, failure
 * and the login redirect. Paths begin with a slash, so Retrofit resolves them from the host root
 * of the base URL rather than appending them to any base path.
 */
package bravolio.online.shopUser.api;

import com.google.gson.JsonObject;

import bravolio.online.shopUser.beans.AddressInfo;
import bravolio.online.shopUser.beans.AddressResponse;
import bravolio.online.shopUser.beans.BannerInfo;
import bravolio.online.shopUser.beans.CouponInfo;
import bravolio.online.shopUser.beans.DiscussInfo;
import bravolio.online.shopUser.beans.ExpressInfo;
import bravolio.online.shopUser.beans.GoodsCategory;
import bravolio.online.shopUser.beans.GoodsDetail;
import bravolio.online.shopUser.beans.GoodsInfo;
import bravolio.online.shopUser.beans.GoodsSpecificationDetail;
import bravolio.online.shopUser.beans.HotAgentInfo;
import bravolio.online.shopUser.beans.HotGoodsInfo;
import bravolio.online.shopUser.beans.IdCardInfo;
import bravolio.online.shopUser.beans.LogitsInfo;
import bravolio.online.shopUser.beans.OrderSureBean;
import bravolio.online.shopUser.beans.PubDiscussInfo;
import bravolio.online.shopUser.beans.RefundAddress;
import bravolio.online.shopUser.beans.ShoppingCarDataBean;
import bravolio.online.shopUser.beans.SubmitreturnOrderInfo;
import bravolio.online.shopUser.beans.UploadImgBean;
import bravolio.online.shopUser.beans.UserInfoModel;
import bravolio.online.shopUser.beans.response.CouponMyResponse;
import bravolio.online.shopUser.beans.response.OrderResponse;
import bravolio.online.shopUser.beans.response.OrderReturnResponse;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import me.zhengjun.netrequestlibrary.base.BaseResponse;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiService {
    //登录
    @FormUrlEncoded
    @POST("/api/doLogin")
    Observable<BaseResponse<UserInfoModel>> login(@Field("phone") String userName, @Field("password") String userPsw, @Field("type") String type);

    //注册
    @FormUrlEncoded
    @POST("/api/doRegister")
    Observable<BaseResponse<UserInfoModel>> register(@Field("phone") String userName, @Field("password") String userPsw, @Field("verifyCode") String verifyCode);

    //验证码
    @FormUrlEncoded
    @POST("/sms/aliyun/code")
    Observable<BaseResponse<UserInfoModel>> getVerifyCode(@Field("phone") String phone, @Field("templateCode") String templateCode);

    //新版本
    @GET("/api/app/version")
    Observable<JsonObject> getNewVersion();


    //图片上传
    @Multipart
    @POST("/upload/image")
    Observable<BaseResponse<UploadImgBean>> uploadImg(@Part List<MultipartBody.Part> imgs);

    //获取商品
    @GET("/api/goods/list")
    Observable<BaseResponse<List<GoodsInfo>>> getList(@Query("limit") int limit, @Query("page") int page);

    //获取商品
    @GET("/api/goods/listWithCategory")
    Observable<BaseResponse<List<GoodsInfo>>> getListWithCategory(@Query("limit") int limit, @Query("page") int page, @Query("categoryId") int categoryId);

    //获取商品
    @GET("/api/goods/search")
    Observable<BaseResponse<List<GoodsInfo>>> getShopByKeyWords(@Query("limit") int limit, @Query("page") int page, @Query("query") String keyswords);

    //获取商品明细
    @GET("/api/goods/getGoodsDetail")
    Observable<BaseResponse<GoodsSpecificationDetail>> getGoodsDetail(@Query("goodsId") int goodsId, @Query("specifications") String[] specifications);

    //大家都在买
    @GET("/api/goods/hotList")
    Observable<BaseResponse<List<GoodsInfo>>> getHotList(@Query("limit") int limit, @Query("page") int page);
    //大家都在买
    @GET("/api/goods/hotList")
    Observable<BaseResponse<List<HotGoodsInfo>>> getHotGoodsList();

    //热门经销商
    @GET("/api/merchant/hotList")
    Observable<BaseResponse<List<HotAgentInfo>>> getHotAgentList();

    //热门优惠劵
    @GET("/api/coupon/hotList")
    Observable<BaseResponse<List<CouponInfo>>> getHotCouponList();

    //获取用户信息byusername
    @GET("/api/getUserInfoByUserame")
    Observable<BaseResponse<UserInfoModel>> getUserInfoByUserName(@Query("username") String username);

    //获取用户信息byphone
    @GET("/api/getUserInfoByphone")
    Observable<BaseResponse<UserInfoModel>> getUserInfoByphone(@Query("phone") String phone);

    //获取物流方式
    @POST("/api/logisticscompany/list")
    Observable<BaseResponse<List<LogitsInfo>>> getLogisList(@Query("limit") int limit, @Query("page") int page);

    //商品详细信息
    @GET("/api/goods/fullinfo/{goodsId}")
    Observable<BaseResponse<GoodsDetail>> getGoodsInfo(@Path("goodsId") int goodsId);

    //广告列表
    @GET("/api/banner/list")
    Observable<BaseResponse<List<BannerInfo>>> getBannerList();

    //优惠劵列表
    @GET("/api/coupon/list")
    Observable<BaseResponse<List<CouponInfo>>> getAllCoponList(@Query("limit") int limit, @Query("page") int page);

    //优惠劵列表
    @GET("/api/coupon/my/listGroupByMerchant")
    Observable<BaseResponse<List<CouponMyResponse>>> getCouponListByMySelf(@Query("state") String state);

    //获取商品评论列表
    @GET("/api/goods/evaluate/list")
    Observable<BaseResponse<List<DiscussInfo>>> getDiscussList(@Query("limit") int limit, @Query("page") int page, @Query("goodsId") String goodsId);

    //获取商品分类
    @GET("/api/goods/category/list")
    Observable<BaseResponse<List<GoodsCategory>>> getcategoryList();

    //加入购物车
    @PUT("/api/shoppingCart")
    Observable<BaseResponse<List<GoodsInfo>>> modifyShoppingCart(@Query("number") int number, @Query("goodsDetailId") int goodsDetailId);


    //获取购物车商品
    @GET("/api/shoppingCart")
    Observable<BaseResponse<List<ShoppingCarDataBean>>> getShoppingCart();

    //修改用户昵称
    @PUT("/api/user/nickname")
    Observable<BaseResponse<String>> restNickName(@Query("nickname") String name);

    //修改头像
    @PUT("/api/user/headpicture")
    Observable<BaseResponse<String>> resetHeadPicture(@Query("picture") String pic);

    //修改用户密码
    @PUT("/api/user/modifyPasswordWithOld")
    Observable<BaseResponse<String>> restPassword(@Query("oldPassword") String pwwOld, @Query("newPassword") String pwwNew);

    //修改用户密码
    @PUT("/api/user/modifyPasswordWithCode")
    Observable<BaseResponse<String>> restPasswordByCode(@Query("phone") String name, @Query("verifyCode") String code, @Query("newPassword") String pwwNew);

    //设置支付密码
    @PUT("/api/user/payPassword")
    Observable<BaseResponse<String>> restPayPassword(@Query("password") String pwwLogin, @Query("payPassword") String pwwPay);

    //删除购物车商品
    @DELETE("/api/shoppingCart")
    Observable<BaseResponse<String>> deleteShoppingCart(@Query("ids") int[] ids);

    //获取地址列表
    @POST("/api/address/list")
    Observable<BaseResponse<AddressResponse>> getAddressList(@Query("limit") int limit, @Query("page") int page);

    //删除地址
    @POST("/api/address/delete")
    Observable<BaseResponse<String>> deleteAddressInfo(@Query("addressId") String addressId);

    //新增地址
    @POST("/api/address/add")
    Observable<BaseResponse<String>> addAddress(@Body AddressInfo addressInfo);

    //修改地址
    @POST("/api/address/add")
    Observable<BaseResponse<String>> updateAddress(@Body AddressInfo addressInfo);

    //计算运费
    @POST("/api/order/calfreight")
    Observable<BaseResponse<Map<String, String>>> calfreight(@Body Map<String, Integer> goodsQuantities, @Query("cityId") String cityId);

    //获取经销商列表
    @GET("/api/merchant/list")
    Observable<BaseResponse<List<HotAgentInfo>>> getAgentList(@Query("limit") int limit, @Query("page") int page);

    //获取经销商详情
    @GET("/api/merchant/{id}")
    Observable<BaseResponse<HotAgentInfo>> getAgentInfo(@Path("id") int merchartId);

    //获取退货地址
    @GET("/api/goods/getRefundAddress")
    Observable<BaseResponse<RefundAddress>> getRefundAddress(@Query("goodsId") String goodsId);

    //经销商优惠劵列表
    @GET("/api/coupon/merchant/list")
    Observable<BaseResponse<List<CouponInfo>>> getCouponListById(@Query("merchantId") String id);

    //订单可用优惠劵列表
    @GET("/api/coupon/order/list")
    Observable<BaseResponse<List<CouponInfo>>> getCouponOrderList(@Query("merchantId") String id, @Query("totalAmount") String totalAmount);

    //领取优惠劵
    @FormUrlEncoded
    @POST("/api/coupon/receive")
    Observable<BaseResponse<String>> receiveCoupon(@Field("couponId") String couponId);

    //获取经销商商品列表
    @GET("/api/goods/self/goods/list")
    Observable<BaseResponse<List<GoodsInfo>>> getGoodsListById(@Query("limit") int limit, @Query("page") int page, @Query("merchantId") String id);

    //订单列表
    @POST("/api/order/list")
    Observable<BaseResponse<OrderResponse>> getOrderList(@Query("limit") int limit, @Query("page") int page, @Query("orderState") String orderState);

    //取消订单
    @POST("/api/order/cancleorder")
    Observable<BaseResponse<String>> cancelOrder(@Query("orderId") int orderId);

    //更新身份证
    @POST("/api/order/updatecardinfo")
    Observable<BaseResponse<String>> updateCardInfo(@Body IdCardInfo idCardInfo);

    //确认收货
    @POST("/api/order/confirm")
    Observable<BaseResponse<String>> confirmReceipt(@Query("orderId") String id);

    //评论
    @POST("/api/goods/evaluate")
    Observable<BaseResponse<String>> pubDiscuss(@Body PubDiscussInfo info);

    //追加评论
    @POST("/api/goods/evaluate/append")
    Observable<BaseResponse<String>> appendPubDiscuss(@Query("appendText") String appendText, @Query("goodsDetailId") String goodsDetailId, @Query("relatedBillNo") String billNo);

    //查看物流
    @POST("/api/order/logisticsTrackInfo")
    Observable<BaseResponse<ExpressInfo>> expressInfo(@Query("orderNo") String orderNo);

    //地址查询
    @POST("/api/address/getRegion")
    Observable<BaseResponse<String>> getRegionInfo(@Query("parentId") int parentId);

    //退货退款
    @POST("/api/returnorder/list")
    Observable<BaseResponse<OrderReturnResponse>> getReturnOrderList(@Query("limit") int limit, @Query("page") int page);

    //退货退款
    @POST("/api/returnorder/submitlogistics")
    Observable<BaseResponse<String>> submitLogistics(@Body LogitsInfo info);

    //撤销申请
    @POST("/api/returnorder/revokeorder")
    Observable<BaseResponse<String>> cancelApplyRefund(@Query("orderId") String id);

    //获取满减优惠
    @GET("/api/fullreduction/list")
    Observable<BaseResponse<List<CouponInfo>>> fullreduction(@Query("limit") int limit, @Query("page") int page,@Query("merchantId") int merchantId);

    //退货退款
    @POST("/api/returnorder/submitreturnorder")
    Observable<BaseResponse<String>> submitreturnorder(@Body List<SubmitreturnOrderInfo> info);
    //提交订单
    @POST("/api/order/submitorder")
    Observable<BaseResponse<List<String>>> commitOrder(@Body List<OrderSureBean> info,@Query("payAmountStr") String payAmountStr,@Query("totalAmountStr") String totalAmountStr,@Query("orderFrom") String orderFrom);

    //支付
    @POST("/api/order/pay")
    Observable<BaseResponse<JsonObject>> goPay(@Body List<String> info,@Query("payType") String payType,@Query("totalAmountStr") String totalAmountStr);



}
