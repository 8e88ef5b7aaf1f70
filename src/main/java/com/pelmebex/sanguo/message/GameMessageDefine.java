/*
 * Defines the negative codes that name in-game messages, one constant per panel, notice, battle
 * step or HTTP result, grouped by feature into blocks of nearby values. The class holds only
 * static final constants, with no methods or state, so senders and handlers of these messages read
 * the values directly. No two constants here share a value, so each code maps back to exactly one
 * name. Declaration order often differs from numeric order, so a free value has to be found by
 * checking the numbers across the whole class, not just the neighbouring lines. Because these are
 * compile-time constants, Java copies their values into the code that uses them, so that code must
 * be rebuilt after a value changes.
 */
package com.pelmebex.sanguo.message;

/**
 * No constructor is declared, so Java supplies a public no-argument one; an instance is never
 * needed because every member is static.
 */
public class GameMessageDefine
{
    /**
     * These three codes form a contiguous block from -2500 down to -2502, and the test variant
     * takes the first value of the block.
     */
    public static final short SHOW_TEST_AMINFILMS = -2500;
    
    public static final short SHOW_AMINFILMS = -2501;
    public static final short SHOW_AMINFILMS_LIST = -2502;
    
    /** 角色错误提示 **/
    public static final short PLAYER_NOTICE_IMAGE_SHOW = -208;
    /**
     * Together with the lines below, the player codes fill -200 to -212 with no gaps, even though
     * -208 to -212 are declared before -200 to -207.
     */
    public static final short PLAYER_NOTICE_IMAGE_FLASH = -209;
    public static final short PLAYER_FORCE_MIGRATE = -210;
    public static final short PLAYER_NOTICE_IMAGE_CLOSE = -211;
    public static final short PLAYER_CANCEL_IMAGE_FLASH = -212;
    public static final short PLAYER_INFO_TEST = -200;
    public static final short PLAYER_INFO_TIPS = -201;
    public static final short PLAYER_INFO_TIPS_CHAT = -202;
    public static final short PLAYER_UPDATE_EMAIL_NUM = -203;
    public static final short PLAYER_DEL_EMAIL_UPDATE_NUM = -204;
    public static final short PLAYER_COUNTRY_CHOOSE = -205;
    public static final short PLAYER_GOOD_FRIEND = -206;
    public static final short PLAYER_UPDATE_SHENGGUAN = -207;
    
    /**
     * This block uses -900 to -902, and RES_SHOW at -1000 stands alone.
     */
    public static final short LOCAL_SHOW = -900;
    public static final short LOCAL_SHOW_BY_CITYID_AND_PAGEID = -901;
    public static final short LOCAL_SHOW_BY_LOCALTIONID = -902;
    public static final short RES_SHOW = -1000;
    public static final short EMAIL_SHOW = -1101;
    /**
     * The email block runs from -1101 to -1103, and -1103 is declared between -1101 and -1102, so
     * a new value here must be picked by number, not by position.
     */
    public static final short UPDATE_ADAPTE = -1103;
    public static final short PLAYER_EMAIL_SHOW = -1102;
    /**
     * The range -1 to -60 is shared with the opening, notice and waiting-panel codes declared
     * further down, so a value added near -60 must be checked against all of them.
     */
    public static final short OPEN_AUDIO_DIALOG = -60;

    public static final short UNION_INTERFACE_MESSAGE = -4000;// 共享事件接口事件

    /** 关卡事件 **/
    public static final short TEAM_INVENT = -100;// 关卡事件
    /**
     * The level-event block occupies -100 to -102, and CHAT_SEND_GENSHOW takes -103, the next
     * value in the same range.
     */
    public static final short FULL_CHAT_GONE = -101;// 关卡事件
    public static final short SHOW_GENERAL = -102;// 武将详细面板显示
    
    /**打开或关闭召唤武将等待面板**/
    public static final short SHOW_WAITING_PANEL = -57;//展示
    /**
     * Showing and hiding are not adjacent values: -53 to -56 between them belong to the notice and
     * connection codes declared elsewhere in this class.
     */
    public static final short HIDE_WAITING_PANEL = -52;//隐藏



    /** 聊天系统 **/
    public static final short CHAT_SEND_GENSHOW = -103;
    
    
    /** 武器装备系统 **/
    public static final short EQUIPMENT_WAREHOUSE_SHOW = -300;// 武器装备仓库面板显示
    /**
     * The equipment codes cover -300 to -309 except -302, which CORPS_SHOW takes further down.
     */
    public static final short ITEM_SHOW = -301;// 武将道具系统显示
    public static final short PAGECARD_SHOW = -303;// 配将系统显示
    public static final short EQUIPMENT_TIPS = -304;// 强化界面显示装备的tip
    public static final short CHAT_EQUIPMENT_SHOW = -305;// 聊天面板中弹出装备的tip

    /**
     * The inheritance and guide codes continue the same block at -306 to -309, right after the
     * chat tip at -305.
     */
    public static final short INHERIT_SHOW = -306;// 武将传承显示
    public static final short INHERIT_SELECT_GEN = -307;// 武将传承被继承武将选择显示
    public static final short EQUIPMENT_DEAL_GUIDE_OPTION = -308;// 武器装备模块根据进度值显示可以做的操作
    public static final short EQUIPMENT_RAW_TIPS = -309;// 进阶材料tip
    

    /** 战后系统 **/
    public static final short WARPATH_ENTER_SCENE = -400;// 进入战后发送的事件
    /**
     * The post-battle block runs from -400 to -402.
     */
    public static final short WARPATH_RETURN_VISIBILITY = -401;// 从战后返回的消息
    public static final short WARPATH_BOSS_SEND_NEED_INFO = -402;// 战后的BOSS来了的通知

    /**
     * This -302 code fills the gap in the equipment block, so every value from -300 through -309
     * is now taken.
     */
    public static final short CORPS_SHOW = -302;// 武将军团列表更新通知
    
    /** npc引导部队面板显示 **/
    public static final short NPC_LEGION_SHOW = -1500;

    /** 职位通告 **/
    /**任命军团显示**/
    public static final short OFFICE_SHOW= -1301;
    /**
     * The office and official codes share -1300 and -1301, and the higher number is declared
     * first.
     */
    public static final short OFFICIAL_SHOW= -1300;
    


    /** 战斗系统 **/
    public static final short BATTLE_SHOW_BY_ID = -500;// 战报的显示
    /**
     * The single-combat and battle-report codes run contiguously from -500 to -514, so the next
     * free value in this block is -515.
     */
    public static final short BATTLE_DUEL_SHOW_RESULT = -501;// 单挑的显示
    public static final short BATTLE_DUEL_PLAY_END = -502;// 单挑的播放结束
    public static final short BATTLE_DUEL_NEW_CHANLLENGE = -503;// 单挑更换挑战对象
    public static final short BATTLE_DUEL_PLAY_START_ANIM = -504;// 单挑开始播放开场动画
    public static final short BATTLE_SHOW_DUEL = -505;// 从消息中心进入单挑观看
    public static final short BATTLE_DUEL_LOAD_FINISH = -506;// 单挑文件加载完成通知
    public static final short BATTLE_DUEL_FILE_LOAD_FINISH = -507;// 单挑文件加载完成通知
    public static final short BATTLE_DUEL_FILE_LOAD_FAIL = -508;// 单挑文件加载失败通知
    public static final short BATTLE_SHOW_BY_URL = -509;// 前端显示指定url战报
    public static final short BATTLE_FAIL = -510;// 打开战斗失败
    public static final short BATTLE_SHOW_MINE_FIGHT = -511;// 屯田战斗信息显示
    public static final short BATTLE_MINE_FIGHT_END = -512;// 屯田战斗信息播放结束
    public static final short BATTLE_BOAT_BOSS_REWARD = -513;// 小船战BOSS奖励信息显示
    public static final short BATTLE_HIDE_DUEL = -514;// 隐藏单挑界面
    
    /**
     * The multi-fight codes fill -550 to -556 in mixed order: SHOW_RESULT is -552 and is declared
     * before PLAY_END at -551, so a handler must match on the value and not on the listing order.
     */
    public static final short BATTLE_SHOW_MULTIFIGHT = -550;// 多人战信息显示
    public static final short BATTLE_MULTIFIGHT_SHOW_RESULT = -552;// 多人战结果播放
    public static final short BATTLE_MULTIFIGHT_PLAY_END = -551;// 多人战播放结束
    public static final short BATTLE_MULTIFIGHT_SHOW_DIALOG = -555;// 多人战对话框显示
    /**
     * Although the name refers to single combat, the value -556 lies in the multi-fight range from
     * -550 to -556.
     */
    public static final short BATTLE_DUEL_RESULT_SHARE = -556;// 单挑结果分享
    public static final short BATTLE_MF_FILE_LOADING_SUCCESS = -553;
    public static final short BATTLE_MF_FILE_LOADING_FAIL = -554;
    

    /**
     * The multi-fight result panel sits apart at -2000 rather than in the -550 range.
     */
    public static final short MUTILFIGHT_RESULTPANEL_SHOW = -2000;//多人战结果面板显示

    /** 事件界面消息 **/
    public static final short SHOW_NOTICE = -53;// 显示Notice消息

    /** 武将界面消息 **/
    public static final short SOLDIER_EQUIPMENT_SHOW = -700;// 士兵装备面板显示
    /**
     * The soldier and general panels run from -700 to -713; GENERAL_TIPS_SHOW_THREE is listed
     * after -708 but holds -713, because -709 to -712 are already taken by the panels below.
     */
    public static final short SOLDIER_FORMATION_SHOW = -701;// 武将阵型面板显示
    public static final short SOLDIER_FOSTER_SHOW = -702;// 士兵培养面板显示
    public static final short SOLDIER_RECRUIT_SHOW = -703;// 士兵招募面板显示
    public static final short SOLDIER_SCIENCE_SHOW = -704;// 士兵科技面板显示
    public static final short SOLDIER_TRAIN_SHOW = -705;// 士兵训练面板显示
    public static final short SOLDIER_EQUIPMENT_FINE_SHOW = -706;// 士兵装备提示面板显示
    public static final short GENERAL_TIPS_SHOW = -707;// 人物属性提示
    public static final short GENERAL_TIPS_SHOW_TWO = -708;// 人物属性提示
    public static final short GENERAL_TIPS_SHOW_THREE = -713;// 人物属性提示三
    public static final short GENERAL_SILVER_LOW_PANEL_SHOW = -709;// 银两不足时的面板
    public static final short SOLDIER_TRAIN_GUIDE = -710;// 士兵训练引导
    public static final short SOLDIER_SCIENCE_GUIDE = -711;// 士兵科技引导
    public static final short SOLDIER_SCIENCE_UPGRADE_AUTO = -712;// 士兵科技升级提示
    
    /** 世界 **/
    public static final short WORLD_CITY_SHOW = -600;// 点击十字文本调用相应页面
    /**
     * The world-city codes use -600 to -604, while the load-end code at -652 sits among the
     * main-city and siege codes.
     */
    public static final short WORLD_CITY_CHILD_SHOW = -601;// 点击城池内的子按钮
    public static final short WORLD_CITY_INVESTVIEW_SHWO = -602;// 打开行军界面
    public static final short WORLD_CITY_FOODMARKET = -603;// 打开粮市面板
    public static final short WORLD_CITY_TAX= -604;// 打开税金面板
    public static final short WORLD_CITY_LOAD_END = -652;// 读完城之后

    /** 主城 **/
    public static final short MAIN_CITY_SHOW = -650;
    /**
     * The values -650 to -653 are split across three groups: main city takes -650 and -651,
     * world-city loading takes -652, and the siege code takes -653.
     */
    public static final short MAIN_CITY_CONSRCIPTION_SHOW = -651;
    
    /** 攻城战 **/
    public static final short SEIGE_CITY_SHOW = -653;

    /** PageCard卡片消息 **/
    public static final short PAGECARD_COLSE = -3652;
    /**
     * The page-card codes fill -3651 to -3653, and the close code at -3652 is declared first.
     */
    public static final short MAIN_TARGET_PANEL = -3651;//小目标
    public static final short MAIN_TARGET_PANEL_GONE = -3653;//小目标消失
    /** 游戏消息 **/
    public static final short DIALOG_MSG_SHOW = -10050;
    /** 建筑窗口 **/
    public static final short BUILDING_WINDOWS = -10051;
    /**
     * At -10050 to -10053, this is the most negative block, yet it still fits easily within a
     * short, whose lowest value is -32768.
     */
    public static final short WORLDCITY_CENTERINFO = -10052;
    public static final short BUILDING_WINDOWS_BARRACKS = -10053;
    /** 军力信息面板显示 **/
    public static final short CD_SHOW = -1406;
    /**
     * The CD and region codes fill every value from -1400 to -1407, but they are declared out of
     * order.
     */
    public static final short CD_GONE = -1402;
    public static final short CD_OPEN = -1403;
    public static final short REREA_GONE = -1401;
    public static final short RAREA_TO_MAINCITY = -1404;
    public static final short RAREA_TO_WORLD = -1405;
    public static final short RAREA_SHOW = -1400;
    public static final short CD_REFRESH = -1407;//添加CD通知事件
    
    /**
     * The value -2603 sits inside the -2600 to -2606 range, which is otherwise used by the union,
     * account, broadcast and share codes.
     */
    public static final short GAME_BORADCAST_SHOW = -2603;//公告和反馈界面根据参数不同展示不同
    /** 其他任务信息**/
    public static final short OPENING_GAME_START= -3;//游戏进入后开始加载
    /**
     * The opening codes are scattered across -1 to -4, -14 to -17, -19, -50, -51 and -54 to -56,
     * so a new one must avoid the notice, waiting and message codes that share this range.
     */
    public static final short OPENING_TEST= -1;//接收到网络监视器的事件
    public static final short OPENING_GAME_QUIT= -2;//退出游戏
    public static final short OPENING_GET_SERVERS_FAIL= -4;//获取服务器信息失败
    public static final short OPENING_SHOW_LOGIN= -14;//展示登录界面
    public static final short OPENING_SHOW_REGIST= -15;//展示注册界面
    public static final short OPENING_SHOW_CREAT_ROLE= -16;//展示创建角色界面
    public static final short OPENING_SHOW_ENTER_ROLE_NAME= -17;//展示输入角色名界面
    public static final short OPENING_GAME_ENTER= -50;//进入游戏
    
    /**
     * The world and system messages take -59 and -58, between the waiting panel at -57 and the
     * audio dialog at -60.
     */
    public static final short SHOW_WORLDMSG= -59;//显示世界消息
    
    
    /** 消息中心**/
    /**集体喊话和个人喊话的事件**/
    public static final short SHOW_SYSMSG= -58;//显示系统消息
    
    /**
     * The socket exception at -56 and the connect results at -54 and -55 complete the run from -50
     * to -60.
     */
    public static final short OPENING_SOCKET_EXCEPTION= -56;//SOCKET异常
    public static final short OPENING_LOGO= -19;//LOGO界面
    
    public static final short OPENING_GAME_UPDATE= -51;//游戏更新
    public static final short OPENING_CONNECT_SUCCESS= -54;//连接游戏服务器成功
    public static final short OPENING_CONNECT_FAIL= -55;//连接游戏服务器失败
    
    /**活动*/
    public static final short ONLINE_REWARD_SHOW = -3800;
    /**商家*/
    public static final short BUSINESS = -4100; 
    /** 竞技场 **/
    public static final short ARENA_SHOW = -3700;
    /**
     * The arena takes -3700 and -3701; help, mine fight and business each use a round hundred of
     * their own.
     */
    public static final short ARENA_LIST_SHOW = -3701;
    /** 帮助 **/
    public static final short HELP_SHOW = -3900;
    /** 屯田 **/
    public static final short MINE_FIGHT_SHOW = -4200;
    /** 国战 **/
    public static final short KINDOM_FIGHT_SHOW = -4300;
    /**
     * The kingdom-fight codes run contiguously from -4300 to -4305.
     */
    public static final short KINDOM_FIGHT_PANEL_SHOW = -4301;
    public static final short KINDOM_FIGHT_APPLYLIST_SHOW = -4302;
    public static final short KINDOM_FIGHT_KING_HISTORY_SHOW = -4303;
    public static final short KINDOM_FIGHT_RESULT_SHOW = -4304;
    public static final short KINDOM_SNAPSHOT_SHOW = -4305;
    /** 攻略 **/
    public static final short RAIDERS_SHOW = -2400;
    /** 内测公告墙 **/
    public static final short BORADCAST_SHOW = -2602;//显示隐藏公告墙
    /**
     * The broadcast HTTP code takes -2605 within the -2600 block shared with union and account
     * codes.
     */
    public static final short BORADCAST_HTTP_SHOW = -2605;
    
    /**活动信息**/
    public static final short REQ_WARIM_COORDS= -4700;//请求新手活动位置
    /**
     * In this block each request code is even and its response partner is one lower, for example
     * REQ_WARIM_COORDS -4700 with RESP_WARIM_COORDS -4701, and REQ_WORLD_BUTTON_COORDS -4724 with
     * -4725; the animation and notice codes fill the values in between.
     */
    public static final short RESP_WARIM_COORDS= -4701;//响应新手活动位置
    
    public static final short REQ_BETTER_UPGRADE_COORDS= -4702;//请求提升最多的英雄位置
    public static final short RESP_BETTER_UPGRADE_COORDS= -4703;//提升最多的英雄位置
    
    public static final short ANIM_NOTICE_BETTER_UPGRADE= -4704;//动画提示提升英雄界面
    public static final short NOTICE_BETTER_OPEN_CLOSE_ANIM= -4705;//通知动画开始关闭信息
    
    public static final short REQ_GENERAL_ICON_COORDS= -4706;//请求武将界面头像位置
    public static final short RESP_GENERAL_ICON_COORDS= -4707;//响应武将界面头像位置
    
    public static final short REQ_RECRUIT_BUTTON_COORDS= -4708;//请求招募武将按钮所在的位置
    public static final short RESP_RECRUIT_BUTTON_COORDS= -4709;//响应招募武将按钮所在的位置
    
    public static final short REQ_TRAIN_BEGIN_BUTTON_COORDS= -4710;//请求开始训练按钮所在的位置
    public static final short RESP_TRAIN_BEGIN_BUTTON_COORDS= -4711;//响应开始训练按钮所在的位置
    
    public static final short REQ_TRAIN_TUFEI_BUTTON_COORDS= -4712;//请求开始征讨按钮坐标
    public static final short RESP_TRAIN_TUFEI_BUTTON_COORDS= -4713;//响应试用远征按钮坐标
    
    public static final short REQ_SCIENCE_UPGRADE_BUTTON_COORDS= -4714;//请求科技升级按钮坐标
    public static final short RESP_SCIENCE_UPGRADE_BUTTON_COORDS= -4715;//响应科技升级按钮坐标
    
    public static final short NOTICE_ANIM_TO_CLOSE= -4716;//动画提示的关闭
    public static final short NOTICE_ANIM_TO_START= -4717;//动画提示的开始
    
    public static final short REQ_TO_MAINCITY_COORDS= -4718;//请求到主城按钮
    public static final short RESP_TO_MAINCITY_COORDS= -4719;//响应到主城按钮
    /** 显示主城美女动画**/
    public static final short SHOWGIRL_RECRUIT_TO_FORMATION= -4720;//显示招募武将-阵中的美女动画
    public static final short SHOWGIRL_FORMATION_TO_SCIENCE= -4721;//显示阵中-科技的美女动画
    
    public static final short SHOWGIRT_OPEN_BUILDING= -4722;//显示开启建筑的美女动画
    public static final short NOTICE_START_BUILDING_UPGRADE_ANIM= -4723;//显示开启升级的美女动画
    
    public static final short REQ_WORLD_BUTTON_COORDS= -4724;//请求到世界的按钮
    public static final short RESP_WORLD_BUTTON_COORDS= -4725;//响应到世界的按钮
    
    /** 换装**/
    public static final short SELECT_CLOTHES = -4726;//选择服装
    
    /** 开阵**/
    public static final short OPEN_FORMATION_FOR_BIG_SCREEN = -4727;//开阵
    
    /** 强制领取新手礼包**/
    public static final short NOVICE_GIFT_BAG_SHOW = -4400;//显示新手注册的送出的礼包
    /**
     * The novice gift codes take -4400 and -4401.
     */
    public static final short NOVICE_GIFT_BAG_ANIM_CANCEL = -4401;//强制领取新手礼包
    
    public static final short ACCOUNT_SHOW = -1800;//显示

    /**
     * The payment-return codes fill -3600 to -3603, with -3601 declared before -3600.
     */
    public static final short PAYPAL_RETURN_PAY = -3601;//PYPAL充值失败
    public static final short ALIPAY_RETURN_PAY = -3600;//支付保充值失败
    public static final short MMBILL_RETURN_PAY = -3602;
    public static final short OTHER_RETURN_PAY = -3603;//其他方式充值失败
    
    /**
     * The recharge activity codes take -4600 and -4601.
     */
    public static final short RECHARGE_ACTIVITY_SHOW = -4600;//显示充值活动
    public static final short RECHARGE_ACTIVITY_EXPLAIN_SHOW = -4601;//显示充值活动说明
    
    /** 联盟 **/
    public static final short UNION_LOGIN_SHOW= -2600;//联盟登录从联盟入口进入
    /**
     * The account codes take -2601 and -2604, and share takes -2606, in the same -2600 range as
     * the broadcast codes.
     */
    public static final short ACCOUNT_MGR_SHOW= -2601;
    public static final short ACCOUNT_LOGIN_SHOW= -2604;
    public static final short SHARE_OPEN_AUTH_WEB= -2606;//renren分享
    /**工坊*/
    public static final short WORKSHOP_SHOW = -1900;//显示
    
    /** 等级礼包**/
    public static final short VIP_SHOW = -2200;//显示
    /** 购买军令**/
    public static final short VIP_BUY_JUNLING= -2201;//显示
    /** vip买礼包**/
    public static final short VIP_GIFT_BAG= -2202;//显示
    /** vip看礼包充值**/
    public static final short VIP_GIFT_OPEN_CHARGE= -2203;//显示
    /**
     * The VIP codes run without gaps from -2200 to -2206.
     */
    public static final short VIP_BAG_CAN_GET= -2204;
    public static final short VIP_FIRST_CHARGE= -2205;
    public static final short VIP_FIRST_CAN_GET= -2206;
    /** 账号登录**/
    public static final short HTTP_RETURN_LOGIN= -3001;
    /** 账号注册**/
    public static final short HTTP_RETURN_REGIST= -3002;
    /** 渠道查询**/
    public static final short HTTP_RETURN_CHANNEL= -3003;//渠道HTTP
    /** 充值记录查询**/
    public static final short HTTP_RETURN_RECHARGE_RECORD= -3006;//渠道HTTP
    /** 明信片查询**/
    public static final short HTTP_RETURN_POSTCARD= -3004;//明信片HTTP
    
    /** 阿里支付宝**/
    public static final short HTTP_RETURN_ALIPAY= -3005;//支付宝HTTP
    /** 批量访客注册**/
    public static final short HTTP_RETURN_GUEST_REGIST= -3007;//访客注册
    /** 游客绑定账号**/
    public static final short HTTP_RETURN_GUEST_BIND= -3008;//游客绑定账号
    /** 账号切换**/
    public static final short HTTP_RETURN_LOGIN_CHANGE= -3009;//账号切换
    /** 根据ID取得活动公告**/
    public static final short HTTP_RETURN_NOTICE_BYID= -3010;//根据ID取得活动公告
    /**
     * The HTTP-return and union-init codes fill -3001 to -3014, and the recharge-record code at
     * -3006 is declared between -3003 and -3004.
     */
    public static final short UNION_INIT_UC = -3011;
    public static final short UNION_INIT_LOGIN = -3012;
    public static final short UNION_INIT_MANGO = -3013;
    public static final short UNION_INIT_SKY = -3014;
    
    /**
     * The notice and order-id codes take -3101 and -3100, just after the -3000 block.
     */
    public static final short HTTP_RETURN_NOTICE = -3101;// 公告map
    public static final short HTTP_RETURN_ORDERID = -3100;
    
    public static final short GEM_SHOW = -4900;// 打开宝石图鉴面板
    
    public static final short GEM_MOUNT_SHOW = -4901;// 打开宝石镶嵌的面板
    
    /**
     * This constant and the next are declared int rather than short, but their values fit in a
     * short, so as compile-time constants they can still be assigned to a short or used as case
     * labels in a switch on a short.
     */
    public static final int CONSUMPTION_ACTIVITY_SHOW = -4800;// 消费活动
    public static final int CONSUMPTION_ACTIVITY_FLASH_STATE = -4801;
    
    public static final short CRUISE_MEET_GEN_SHOW = -4500;
    /**
     * The -3500 block holds the login, register, recharge, server, password and security results
     * from -3500 to -3508.
     */
    public static final short DL_HTTP_RETURN_LOGIN = -3500;//账号登陆
    
    
    public static final short DL_HTTP_RETURN_REGIST = -3501;
    public static final short DL_HTTP_RETURN_RECHARGE_CARD = -3502;//充值
    public static final short DL_HTTP_RETURN_RECHARGE_ALIPAY = -3503;//充值
    public static final short DL_HTTP_RETURN_SERVER = -3504;//服务器信息
    public static final short DL_HTTP_RETURN_EDITPASS = -3505;//修改密码
    public static final short DL_HTTP_RETURN_CHECK = -3506;//验证安全中心
    public static final short DL_HTTP_RETURN_CHANGE_SECURITY = -3507;//修改安全中心
    public static final short DL_HTTP_RETURN_GET_PWDQUEST = -3508;//取得安全问题
    /**
     * The heartbeat takes -3510, so -3509 is not assigned in this class.
     */
    public static final short HTTP_RETURN_HEARTBEAT = -3510;
    
    /** 后台管理账号登陆 */
    public static final short ACCOUNT_ADMIN_CHECK = -3200;
    /**
     * The admin account codes run from -3200 to -3204.
     */
    public static final short ACCOUNT_ADMIN_GET_SECURITY = -3201;
    public static final short ACCOUNT_ADMIN_SET_SECURITY = -3202;
    public static final short ACCOUNT_ADMIN_RESET_PASSWORD = -3203;
    public static final short ACCOUNT_ADMIN_LOGIN_SHOW = -3204;
   
    /**
     * The quest and lottery codes take -1200 and -1201.
     */
    public static final short QUEST_SHOW = -1200;
    public static final short PLAYER_LOTTERY = -1201;// 大转盘显示以及获取奖品
    
    /** 问券调查 */ 
    public static final short QUESTION_POST_VIEW_SHOW = -2300;// 显示问卷调查
    /**
     * The questionnaire codes take -2300 and -2301.
     */
    public static final short QUESTION_LIST_VIEW_SHOW = -2301;// 显示问卷调查列表
    /**新手指引*/
    public static final short GUIDE_SHOW = -1700;
    
    /**
     * The guide codes continue from -1700 with no gaps.
     */
    public static final short GUIDE_OPEN_BOX = -1701;//开宝箱
    
    public static final short GUIDE_SPEICAL= -1702;
    public static final short GUIDE_GENANIM= -1703;
    public static final short GUIDE_PLOT=-1704;
    
    /**
     * The guide block ends with -1705 and the close-button animation at -1706, so the next free
     * value here is -1707.
     */
    public static final short GUIDE_TO_GENERAL_EQ=-1705;
    
        /**新关闭光效***/
   public static final short GUIDE_CLOSE_BTN_ANIM=-1706;
}
