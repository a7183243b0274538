/*
 * Collects the server endpoints as string constants: a base HOST plus full URLs for registration,
 * login, news, projects, baskets (listing, bidding, reporting, view counts), charity, and province
 * and city lists. Fields in an interface are implicitly public static final, and each URL is a
 * constant expression. The compiler therefore copies these values into the classes that use them,
 * so those classes must be rebuilt after an edit. Nothing here sends a request; other code reads
 * these values.
 */
package com.cyviza.utils;

public interface APIClient {
    /**
     * Every constant below except REGISTER is this prefix plus a path, so the prefix must keep its
     * trailing slash for the paths to join. REGISTER is written out in full and does not follow
     * changes here.
     */
    String HOST = "https://im.server.example/";

    /**
     * 注册接口
     */
    String REGISTER = "https://im.server.example/Api/User/register";

    /**
     * 登录接口
     */
    String LOGIN = HOST + "Api/User/login";

    /**
     * 新闻标题显示
     */
    String NEWS_TITLE = HOST + "Api/new/menu";

    /**
     * 找回密码接口
     */
    String FIND_PASSWORD = HOST + "Api/User/find_password";

    /**
     * 新闻banner
     */
    String NEWS_BANNER = HOST + "api/new/pic_host";

    /**
     * 新闻列表
     */
    String NEWS_LIST = HOST + "api/new/new_list";

    /**
     * 信息界面中 活动下面的列表
     */
    String INFO_ACTIVITY = HOST + "api/new/new_host";

    /**
     * 信息界面中 协作下面的列表
     */
    String INFO_COLLABORATE_LIST = HOST + "api/project/list_project";

    /**
     * 信息界面中 协作下面的 加载更多接口 （最新和热门）
     */
    String INFO_COLLABORATE = HOST + "api/project/new_project";

    /**
     * 信息页面协作 最新 和 热门 下面的 详情
     */
    String INFO_COLLABORATE_DETAIL = HOST + "api/project/project_detail";

    /**
     * 信息页面协作的 加载更多 中的 我的项目  和 添加项目时候需要的 数据
     */
    String MY_PROJECT = HOST + "api/new/my_project";

    /**
     * 发布协作 接口
     */
    String POST_COLLABORATE = HOST + "api/project/add_project";

    /**
     * 添加浏览量接口
     */
    String COLLABORATE_VIEW_COUNT = HOST + "api/project/view_count";

    /**
     * 热门篮子列表
     */
    String HOT_BASKET = HOST + "api/basket/new_basket";

    /**
     * 发布篮子界面
     */
    String POST_BASKET_INFO = HOST + "api/basket/add_basket";

    /**
     * 篮子头条列表
     */
    String BASKET_LIST = HOST + "api/basket/list_basket";

    /**
     * 篮子详情
     */
    String BASKET_DETAIL = HOST + "api/basket/basket_detail";

    /**
     * 篮子出价
     */
    String BASKET_GRAB = HOST + "api/basket/gt_bid";

    /**
     * 举报
     */
    String BASKET_COMPLAIN = HOST + "api/basket/complain";

    /**
     * 最高出价列表
     */
    String BASKET_GRAB_LIST = HOST + "api/basket/click_detail";

    /**
     * 篮子中标
     */
    String BASKET_GRAB_WIN = HOST + "api/basket/win_bid";

    /**
     * 篮子添加浏览量
     */
    String BASKET_VIEW_COUNT = HOST + "api/basket/view_count";

    /**
     * 公益捐赠列表
     */
    String CHARITY_SUPPORT_LIST = HOST + "api/charity/support_list";

    /**
     * 公益捐赠详情
     */
    String CHARITY_DETAIL = HOST + "api/charity/detail_charity";

    /**
     * 公益捐赠浏览量
     */
    String CHARITY_VIEW_COUNT = HOST + "api/charity/view_count";

    /**
     * 公益捐赠接口
     */
    String POST_CHARITY = HOST + "api/charity/add_charity";

    /**
     * 公益捐赠 支持
     */
    String CHARITY_SUPPORT = HOST + "api/charity/support_charity";

    /**
     * 获取省份列表
     */
    String PROVINCE_LIST = HOST + "api/charity/province_list";

    /**
     * 获取城市列表
     */
    String CITY_LIST = HOST + "api/User/get_city_list";
}
