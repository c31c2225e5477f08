package com.evvevia;

/**
 * Client-side world state plus the dispatcher that routes each incoming server message id to its
 * handler.
 */
public class GameWorld {

	/**
	 * Passed to setLoadingState when message 345 arrives. It is a static field that is not final,
	 * so every instance shares it, and a change made anywhere changes what 345 passes.
	 */
	public static byte NOLOADING = 0;

	/**
	 * No initializer for these two. They must be assigned before any gang or clan message id is
	 * dispatched, or that case throws NullPointerException.
	 */
	public GroupGang gang;
	public GroupClan clan;
	/**
	 * Created up front so cases 122, 123 and 349 can use it without a null check.
	 */
	GUser user = new GUser();

	/**
	 * Cleared by message 122 before its handler runs.
	 */
	public boolean isSendLock;
	/**
	 * Cleared by message 123 before its handler runs.
	 */
	public boolean isLockDeliverQuest;
	/**
	 * Holds the body of the message being dispatched. Handlers read it in order, so the inline
	 * reads in cases 298, 318 and 345 consume it the same way a handler would.
	 */
	public IoBuffer readBuffer;

	/**
	 * Like gang and clan, these managers are dereferenced by their cases with no null check, so
	 * each must be set before its ids can arrive.
	 */
	PetManager petManager;
	Xinfa xinfa;
	Meridian meridian;
	public QuickStarManager starManager;
	public AlertManager alertManager;
	/**
	 * Routes one server message id to its handler. Any id with no case of its own falls to the
	 * default branch, so adding a case here takes that id away from FunctionSetManager. Several
	 * ids share a handler: 75/478, 293/570, 372/376, 484-486, 517/711, 544-546.
	 */
	private void processMessageCommand(int messageId) {
		switch (messageId) {
		case 1:

			processACKMessage();
			break;
		case 2:

			processSystemSet();
			break;
		case 3:
			processSystemSetChange();
			break;
		case 4:
			processSYSTEM_GUID_MESSAGE();
			break;
		case 5:
			processSystemErrorMessage();
			break;
		case 7:
			processJoinGameRspMessage();
			break;
		case 8:
			processNpcLeadMessage();
			break;
		case 9:
			processNpcLeadListInSceneMessage();
			break;
		case 10:
			processRoleEnterSceneReadyMessage();
			break;
		case 11:
			processUpdateResMessage();
			break;
		case 13:
			processEnterInstanceFollowLeaderMessage();
			break;
		case 15:
			processViewScenceInfo();
			break;
		case 24:
			processCHANGE_OUTFIT_MESSAGE();
			break;
		case 25:
			processChangePropMessage();
			break;
		case 26:
			processSpriteUpGradeMessage();
			break;
		case 27:
			processRoleSkillMessage();
			break;
		case 28:
			processRoleOutFitBagMessage();
			break;
		case 29:
			processRoleDrugbagMessage();
			break;
		case 30:
			processRoleMaterialbagMessage();
			break;
		case 31:
			processRoleQuestbagMessage();
			break;
		case 32:
			processRoleEnterSceneMessage();
			break;
		case 33:
			processRoleKeyMapMessage();
			break;
		case 34:
			processChangeQuickUseMessage();
			break;
		case 38:
			processRemoveGoodsMessage();
			break;
		case 39:
			processRolePropertyMessage();
			break;
		case 40:
			processRoleReliveRequestMessage();
			break;
		case 41:
			processSRoleLevelUpMessage();
			break;
		case 42:
			processRoleQuestUpDateMessage();
			break;
		case 43:
			processGoodsDetailMessage();
			break;
		case 44:
			processRoleMiscBagMessage();
			break;
		case 45:
			processRoleEnterSceneRequestMessage();
			break;
		case 46:
			processFriendsListMessage();
			break;
		// Before the handler runs, this clears isSendLock, returns the user sprite to action 0
		// facing its current direction, and sends that action to the server. None of these steps
		// reads readBuffer, so the handler still starts at the beginning of the body.
		case 48:
			processMangeFriendsMessage();
			break;
		case 49:
			processBlackListMessage();
			break;
		case 50:
			processMangeBlackListMessage();
			break;
		case 51:
			processEnemyListMessage();
			break;
		case 52:
			processEnemyOperate();
			break;
		case 57:
			processTeamChangeLeaderMessage();
			break;
		case 58:
			processTeamAddMemberMessage();
			break;
		case 59:
			processTeamRemoveMemberMessage();
			break;
		case 60:
			processTeamDisBandMessage();
			break;
		case 61:
			processTeamDiceMessage();
			break;
		case 62:
			processTeamMemberHatMessage();
			break;
		case 63:
			processTeamAcceptMemberMessage();
			break;
		case 64:
			processTeamAddMemberToTeamMessage();
			break;
		case 65:
			processTeamMemberInfoMessage();
			break;
		case 66:
			processNpcFunctionBindRelivePosMessage();
			break;
		case 68:
			// 从背包丢弃物品
			processRemoveGoodsFromPack();
			break;
		case 69:
			processChangeSpriteState();
			break;
		case 70:
			processSpriteBadNameChangeMessage();
			break;
		case 72:
			processTeamRollMessage();
			break;
		case 73:
			processNpcFunctionTalkMessage();
			break;
		case 74:
			processNpcFunctionTradeBuyMessage();
			break;
		// 478 shares this handler with 75, so both ids go through the same parsing.
		case 75:
		case 478:
			processNpcFunctionTradeListMessage();
			break;
		case 76:
			processNpcFunctionTradeSaleMessage();
			break;
		case 77:
			processNpcFunctionPostHouseMessage();
			break;
		case 78:
			processNpcFunctionDepotGoodsList();
			break;
		case 79:
			processNpcFunctionDepotPutIn();
			break;
		case 80:
			processNpcFunctionDepotGetOut();
			break;
		case 81:
			processNpcFunctionDepotDelet();
			break;
		case 86:
			processGongZiGetMessage();
			break;
		case 87:
			processGongZiCommitMessage();
			break;
		case 88:
			processGongZiDetialMessage();
			break;
		case 89:
			processGongZiInfoMessage();
			break;
		case 95:
			processInstanceListIdMessage();
			break;
		case 96:
			gang.process_NEW_Message();
			break;
		case 97:
			gang.process_INVITE_Message();
			break;
		case 98:
			gang.process_ACCEPT_Message();
			break;
		case 99:
			gang.process_MEMBER_LIST_Message();
			break;
		case 102:
			gang.process_KICKOUT_Message();
			break;
		case 103:
			gang.process_DISMISS_Message();
			break;
		case 105:
			gang.process_UNCHAIN_Message();
			break;
		case 107:
			gang.process_BUILD_Message();
			break;
		case 109:
			processAfterFight();
			break;
		case 114:
			processFightInterchangeMessage();
			break;
		case 115:
			processDuelPrepareMessage();
			break;
		case 116:
			processDuelOutOfRangeMessage();
			break;
		case 117:
			processDuelResultMessage();
			break;
		case 118:
			processNpcMissionDesMessage();
			break;
		case 119:
			processChangeNpcFlag();
			break;
		case 120:
			processNpcFunctionListMessage();
			break;
		case 121:
			processNpcQuestTalkMessage();
			break;
		case 122:
			// isSendLock is cleared first, so it is already false by the time
			// processAcceptMissionMessage runs.
			isSendLock = false;
			user.setActType((byte) 0);
			user.actionType = 0;
			user.setAction((byte) 0, user.dir);
			send_SPRITE_ACTION(0, 0, user.dir);
			processAcceptMissionMessage();
			break;
		// Same reset as 122, but it clears isLockDeliverQuest instead of isSendLock.
		case 123:
			isLockDeliverQuest = false;
			user.setActType((byte) 0);
			user.actionType = 0;
			user.setAction((byte) 0, user.dir);
			send_SPRITE_ACTION(0, 0, user.dir);
			processDeliverMissionMessage();
			break;
		case 124:
			processRoleQuestRemoveMessage();
			break;
		case 125:
			processRoleQuestListMessage();
			break;
		case 126:
			processRoleQuestDescMessage();
			break;
		case 128:
			processMagicGeniusChangeMessage();
			break;
		case 129:
			processMagicGeniusDetailMessage();
			break;
		case 130:
			processSKILL_PROPERTY_CHANGED();
			break;
		case 131:
			processUseDrugMessage();
			break;
		case 132:
			processViewSpriteMessage();
			break;
		case 133:
			processSpriteMoveMessage();
			break;
		case 135:
			processRefreshOtherSpritesImageList();
			break;
		case 136:
			processSpriteSkillMessage();
			break;
		case 137:
			processSpriteSkillResultMessage();
			break;
		case 139:
			processSpriteRewardMessage();
			break;
		case 140:
			processSpriteHpMpMessage();
			break;
		case 141:
			processSpriteBufMessage();
			break;
		case 144:
			processSpriteCanHitChangeMessage();
			break;
		case 151:
			processSuitCreateMessage();
			break;
		case 152:
			processOutFitUpGradeDetialMessage();
			break;
		case 154:
			processOutFitUpGradeMessage();
			break;
		case 155:
			processMatetialUpGradeDetailMessage();
			break;
		case 156:
			processMatetialUpGradeMessage();
			break;
		case 158:
			processNpcFunctionRepairQuestMessage();
			break;
		case 160:
			processChatMessage();
			break;
		// The same menu-list handler also serves 274 and 307. Each id passes its own fixed byte (0
		// here, 1 for 274, 3 for 307), and that byte is the only thing that tells the three calls
		// apart.
		case 173:
			processGetPayGoodsMenuListMessage((byte) 0);
			break;
		case 174:
			processGetPayGoodsListMessage();
			break;
		case 175:
			processPayGoodsBackMessage();
			break;
		case 176:
			processServiveListMessage();
			break;
		case 177:
			processServiveListChoiceMessage();
			break;
		case 178:
			processServiveListCommitMessage();
			break;
		case 179:
			processServiveInputChoiceMessage();
			break;
		case 180:
			processServiveInputCommitMessage();
			break;
		case 181:
			processServiceAddPackMaxNumMessage();
			break;
		case 189:
			processMarryCheckMessage();
			break;
		case 190:
			processMarryInviteMessage();
			break;
		case 191:
			processMarrayAcceptMessage();
			break;
		case 192:
			processMarryDivorceMessage();
			break;
		case 193:
			processTeacherSelectCheckMessage();
			break;
		case 194:
			processTeacherInviteMessage();
			break;
		case 195:
			processTeacherAcceptMessage();
			break;
		case 196:
			processTeacherUnchainMessage();
			break;
		case 197:
			processTeacherFinishMessage();
			break;
		case 198:
			processTeacherRegistMessage();
			break;
		case 199:
			processTeacherListMessage();
			break;
		case 200:
			processTeacherInfoMessage();
			break;
		case 201:
			processRoleTradeQuestMessage();
			break;
		case 202:
			processRoleTradeQuestResultMessage();
			break;
		case 203:
			processRoleTradeCheckGoods();
			break;
		case 204:
			processRoleTradeConfirmMessage();
			break;
		case 205:
			processRoleTradeMessage();
			break;
		case 206:
			processRoleTradeDeletGoods();
			break;
		case 207:
			processMiscUseMessage();
			break;
		case 209:
			process_EMAIL_RECEIVE();
			break;
		case 210:
			process_EMAIL_READ();
			break;
		case 211:
			process_EMAIL_WRITE();
			break;
		case 212:
			process_EMAIL_LOCK();
			break;
		case 213:
			process_EMAIL_DELETE();
			break;
		case 215:
			process_EMAIL_NEW();
			break;
		case 217:
			processQuitGame();
			break;
		case 218:
			processFORMULA_LEVEL_LIST_Message();
			break;
		case 219:
			processSPRITE_MOVE_OUT_OF_SCREEN();
			break;
		case 220:
			processSPRITE_VIEW_OUT_OF_SCREEN();
			break;
		case 221:
			processALERT_MESSAGE();
			break;
		case 223:
			processGET_GOODSSPY_DETAIL_MESSAGE();
			break;
		case 226:
			gang.process_LEVEL_UP_Message();
			break;
		case 229:
			processAuctionGoodsListMessage();
			break;
		case 230:
			processAuctionBidMessage();
			break;
		case 231:
			processAuctionBidListMessage();
			break;
		case 232:
			processAuctionBuyMessage();
			break;
		case 233:
			processAuctionSaleMessage();
			break;
		case 234:
			processAuctionUnsaleMessage();
			break;
		case 235:
			processAuctionSaleListMessage();
			break;
		case 236:
			processAuctionPageListMessage();
			break;
		case 237:
			processAuctionTakeOutMessgae();
			break;
		case 238:
			processSpriteHorseChangedMessage();
			break;
		case 239:
			processServive_NPC_HONOUR_INFO_Message();
			break;
		case 240:
			processServive_HONOUR_CHANGE_Message();
			break;
		case 241:
			processSpriteGiftMessage();
			break;
		case 242:
			processServive_HONOUR_APPLY_TITLE_Message();
			break;
		case 243:
			processUseFireworksMessage();
			break;
		case 244:
			processAuctionGoodsCheckMessage();
			break;
		case 245:
			processAuctionTakeOutListMessage();
			break;
		case 247:
			processROLE_BUFFDETAIL_MESSAGE();
			break;
		case 248:
			processSpriteOutlineChangedMessage();
			break;
		case 249:
			processGetUpGradeList();
			break;
		case 250:
			processUpGradeListChoice();
			break;
		case 252:
			gang.process_INFO_Message();
			break;
		case 254:
			gang.process_UPDATE_BULLETIN_Message();
			break;
		case 255:
			processSeniorityMessage();
			break;
		case 259:
			gang.process_MEMBER_STATE_CHANGE_Message();
			break;
		case 262:
			processSPRITE_SPEED_MESSAGE();
			break;
		case 263:
			processGoods_Bag_TidyMessage();
			break;
		case 264:
			processSeeGangInfoMessage();
			break;
		case 265:
			processSALE_OUTFIT_BYQUALITY();
			break;
		case 266:
			processOUTFIT_BROKEN_MESSAGE();
			break;
		case 267:
			processSPRITE_NAME_COLOR_MESSAGE();
			break;
		case 268:
			processChangeQuality();
			break;
		case 271:
			processGuestLoginMessage();
			break;
		case 273:
			processGuestRegistMessage();
			break;
		case 274:
			processGetPayGoodsMenuListMessage((byte) 1);
			break;
		case 275:
			processGetOutfitImageMessage();
			break;
		case 276:
			gang.process_CHANGE_LEADER_Message();
			break;
		case 277:
			processLoginGameMessage();
			break;
		case 278:
			processGuestAlertMessage();
			break;
		case 279:
			processAuctionGetGoodsPriceMessage();
			break;
		case 281:
			processUpdateMoneyMessage();
			break;
		case 282:
			processUpdateBingMoneyMessage();
			break;
		case 283:
			processUpdateUnBingMoneyMessage();
			break;
		case 284:
			processUpdateNationHonorMessage();
			break;
		case 285:
			processUpdateGangHonorMessage();
			break;
		case 286:
			processUpdateExpMessage();
			break;
		case 287:
			processServive_GET_GENIUS_TREE_Message();
			break;
		// 288 is accepted and does nothing. Having a case keeps it out of the default branch and
		// FunctionSetManager.
		case 288:
			break;
		case 293:
			process_ACTIVITY_TAKE_GIFT_MESSAGE();
			break;
		case 294:
			processActivity_List_Message();
			break;
		case 295:
			processACTIVITY_CALENDAR_INFO_MESSAGE();
			break;
		case 297:
			processActivity_Type_Message();
			break;
		case 298:
			// The body is a single string. It replaces Defaults.smsUrl, and then the user data is
			// written to the record store so the stored copy includes the new value.
			Defaults.smsUrl = readBuffer.getString();
			GDataManager.writeUserDataToRMS();
			break;
		case 304:
			processOtherRoleTradeConfirmMessage();
			break;
		case 306:
			processCommAlertMessage();
			break;
		case 307:
			processGetPayGoodsMenuListMessage((byte) 3);
			break;
		case 308:
			processServive_GM_BULLETIN_Message();
			break;
		case 309:
			processCommListMessage();
			break;
		case 310:
			processCommFormMessage();
			break;
		case 311:
			processCommGoodsDetailMessage();
			break;
		case 312:
			processCommSkillDetailMessage();
			break;
		case 315:
			processRefreshSkillCDMessage();
			break;
		case 316:
			processLimitSkillMessage();
			break;
		case 318:
			// Java evaluates arguments left to right, so the string is read before the int. That
			// matches the body order of string then int, and swapping the arguments would read the
			// fields in the wrong order. The alert is tagged with its own id, 318.
			alertManager.addNomalAlert(readBuffer.getString(),
					318, readBuffer.getInt());
			break;
		case 322:
			processCaiJiMessage();
			break;
		case 323:
			processCollectionViewMessage();
			break;
		case 324:
			processChangeCollectionSpriteState();
			break;
		case 325:
			processBattleFieldInfoMessage();
			break;
		case 330:
			processTitleMenuMessage();
			break;
		case 332:
			processQuestChainDetailMessage();
			break;
		case 333:
			processRingQuestSkipMessage();
			break;
		case 334:
			processDelRoleQuestMessage();
			break;
		case 336:
			processSetSecurityPW();
			break;
		case 337:
			processROLE_AtrrbuiteDesc_MESSAGE();
			break;
		case 340:
			processAddOrDelSkill();
			break;
		case 341:
			processFUMOMessage();
			break;
		case 343:
			processUpdateRoleOutfitOnBody();
			break;
		case 344:
			processTeamUpgradeMessage();
			break;
		case 345:
			// The loading state is reset to NOLOADING before the alert is queued. The body is one
			// string, and the alert is tagged with 345.
			setLoadingState(NOLOADING);
			alertManager.addNomalAlert(readBuffer.getString(),
					345);
			break;
		case 346:
			processFunction_dis_en_Message();
			break;
		case 347:
			processUpdateBuffMessage();
			break;
		case 348:
			processBigTeamMessage();
			break;
		case 349:
			// The user sprite is passed in, so this property update applies only to the local
			// player, never to another sprite.
			readSpriteUpdateProperty(user, 3);
			break;
		case 362:
			processRoleWorldPropertyMessage();
			break;
		case 363:
			processWolrdAtrrbuiteDesc_MESSAGE();
			break;
		case 364:
			meridian.processNERVE_ADD_MESSAGE();
			break;
		case 365:
			meridian.processGET_NERVE_TREE_MESSAGE();
			break;
		case 366:
			meridian.processROLE_NERVE_DETAIL_MESSAGE();
			break;
		case 367:
			meridian.processGET_NERVE_TREE_MENU_MESSAGE();
			break;
		case 368:
			processTRANSFER_INVITE_MESSAGE();
			break;
		case 369:
			processTRANSFER_ACCEPT_MESSAGE();
			break;
		case 370:
			clan.process_NEW_Message();
			break;
		case 371:
			clan.process_INVITE_Message();
			break;
		case 372:
			clan.process_ACCEPT_Message();
			break;
		case 373:
			clan.process_MEMBER_LIST_Message();
			break;
		case 374:
			clan.process_KICKOUT_Message();
			break;
		case 375:
			clan.process_DISMISS_Message();
			break;
		// 376 is routed to the same accept handler as 372, so the two ids are handled the same
		// way.
		case 376:
			clan.process_ACCEPT_Message();
			break;
		case 377:
			clan.process_UNCHAIN_Message();
			break;
		case 378:
			clan.process_PROMOTION_Message();
			break;
		case 380:
			clan.process_UPDATE_BULLETIN_Message();
			break;
		case 381:
			clan.process_INFO_Message();
			break;
		case 382:
			clan.process_CHANGE_LEADER_Message();
			break;
		case 384:
			clan.process_SKILL_STUDY_LIST_Message();
			break;
		case 385:
			clan.process_BUILD_Message();
			break;
		case 386:
			clan.process_SKILL_LIST_Message();
			break;
		case 387:
			clan.process_LEVEL_UP_Message();
			break;
		case 388:
			clan.process_SKILL_LEVEL_UP_Message();
			break;
		case 389:
			clan.process_SKILL_STUDY_Message();
			break;
		case 392:
			process_MARRY_HALL_LIST_Message();
			break;
		case 394:
			processROLE_PET_LIST();
			break;
		case 395:
			// Pet, xinfa and some other managers take readBuffer as an argument, while the
			// process* methods of this class are called with none.
			petManager.processROLE_PET_DETAIL(readBuffer);
			break;
		case 396:
			processROLE_PET_CHANGE();
			break;
		case 397:
			processROLE_PET_DROP();
			break;
		case 398:
			petManager.processROLE_PET_BAG_EXTEND();
			break;
		case 399:
			petManager.processROLE_PET_SKILL_LIST(readBuffer);
			break;
		case 400:
			processROLE_PET_RENAME();
			break;
		case 401:
			processNPC_SKILL_STUDY_LIST();
			break;
		case 402:
			processNPC_SKILL_STUDY_Message();
			break;
		case 405:
			processXINFA_LIST();
			break;
		case 406:
			xinfa.processXINFA_DETAIL(readBuffer);
			break;
		case 407:
			xinfa.processXINFA_INSTALL(readBuffer);
			break;
		case 408:
			xinfa.processXINFA_UNINSTALL(readBuffer);
			break;
		case 413:
			petManager.processROLE_PET_SKILL_SETTING(readBuffer);
			break;
		case 414:
			petManager.processROLE_PET_SKILL_STUDY(readBuffer);
			break;
		case 415:
			petManager.processROLE_PET_SKILL_CHANGELIST(readBuffer);
			break;
		case 416:
			petManager.processROLE_PET_FEED(readBuffer);
			break;
		case 418:
			processQUESTION_ACTIVITY_START();
			break;
		case 419:
			processQUESTION_ACTIVITY_ANSWER();
			break;
		case 420:
			processQUESTION_ACTIVITY_EXTRACT();
			break;
		case 421:
			processQUESTION_ACTIVITY_RANK_VIEW();
			break;
		case 423:
			processROLE_TILE_LIST_Message();
			break;
		case 424:
			process_ROLE_TITLE_DETAIL_Message();
			break;
		case 425:
			processROLE_TITLE_CHANGE_Message();
			break;
		case 426:
			processROLE_SCENE_TITLE_Message();
			break;
		case 427:
			processQUESTION_ACTIVITY_END();
			break;
		case 428:
			processACTIVITY_CONFIRM_Message();
			break;
		case 429:
			processQUEST_GROUP_ACCEPT_Message();
			break;
		case 432:
			clan.processZHENFA_LIST();
			break;
		case 433:
			clan.processZHENFA_INSTALL();
			break;
		case 434:
			clan.processZHENFA_UNINSTALL();
			break;
		case 435:
			clan.processZHENFA_DETAIL();
			break;
		case 436:
			process_EMAIL_ATTACH_RECEIVE_MESSAGE_Message();
			break;
		case 437:
			process_EMAIL_SEND_BACK_Message();
			break;
		case 439:
			processHideArmet();
			break;
		case 441:
			process_FUNCTION_STATE_MESSAGE();
			break;
		case 444:
			processQUESTION_QUEST_MESSAGE();
			break;
		case 446:
			process_MARRY_HALL_INVITE_ENTRANCE_Message();
			break;
		case 447:
			petManager.processPET_DEPOT_MESSAGE(readBuffer);
			break;
		case 448:
			petManager.processPET_DEPOT_CHANGE_MESSAGE(readBuffer);
			break;
		case 449:
			petManager.processPET_DEPOT_EXTEND_MESSAGE(readBuffer);
			break;
		case 450:
			processTeacherGroupListMessage();
			break;
		case 452:
			processRelationTeleportMessage();
			break;
		case 462:
			processServive_ROLE_NICK_NAME_CHANGE_Message();
			break;
		case 463:
			process_QUESTIONNAIRE_ACTIVITY_MESSAGE();
			break;
		case 464:
			processACTIVITY_JOIN_MESSAGE();
			break;
		case 465:
			process_ENTER_GANG_STATION_MESSAGE();
			break;
		case 466:
			process_UPGRADE_GANG_STATION_BUILDING_MESSAGE();
			break;
		case 467:
			process_CREATE_GANG_STATION_MESSAGE();
			break;
		case 469:
			process_OUTFIT_DESTORY_MESSAGE_MESSAGE();
			break;
		case 470:
			process_GANG_LIST_MESSAGE();
			break;
		case 471:
			process_GANG_STATION_BATTLE_LIST_MESSAGE();
			break;
		case 472:
			process_GANG_STATION_BATTLE_INFO_MESSAGE();
			break;
		case 473:
			process_GANG_SUPPORT_MESSAGE();
			break;
		case 474:
			process_GANG_SUPPORT_NOTICE_MESSAGE();
			break;
		case 475:
			process_GANG_STATION_BATTLE_DECLARE_MESSAGE();
			break;
		case 476:
			process_GANG_STATION_LEVELUP_MESSAGE();
			break;
		case 477:
			process_GANG_STATION_TEMPLATE_LIST_MESSAGE();
			break;
		case 479:
			process_QUESTIONNAIRE_ANSWER_MESSAGE();
			break;
		case 480:
			process_QUESTIONNAIRE_LIST_MESSAGE();
			break;
		case 481:
			processPET_CONTROLLER_CHANGE();
			break;
		case 482:
			process_GANG_STATION_ENTER_POLICY();
			break;
		case 483:
			petManager.processPET_SKILL_DETAIL_MESSAGE(readBuffer);
			break;
		// Three consecutive ids share one handler. If it needs to tell them apart, it cannot do so
		// from this call, because messageId is not passed.
		case 484:
		case 485:
		case 486:
			processOCCUPATION_CHAIN_MESSAGE();
			break;
		case 487:
			process_GANG_STATION_ACTIVITY_LIST_MESSAGE();
			break;
		case 488:
			process_GANG_STATION_ACTIVITY_DETAIL_MESSAGE();
			break;
		case 489:
			process_GANG_STATION_ACTIVITY_START_MESSAGE();
			break;
		case 490:
			process_GANG_STATION_ENTER_POLICY_STATE();
			break;
		case 491:
			processAddFriendCueMessage();
			break;
		case 492:
			processROLE_DIRECTION_MESSAGE();
			break;

		case 495:
			starManager.process_STAR_ADD_MESSAGE();
			break;
		case 496:
			processNPC_NAVIGATION();
			break;
		case 497:
			starManager.process_STAR_REMOVE_MESSAGE();
			break;
		case 498:
			starManager.process_STAR_DEAL_MESSAGE();
			break;
		case 499:
			process_CONGRATULATION_NOTIFY();
			break;
		case 504:
			process_QUEST_QUICK_LEAD_MESSAGE();
			break;
		case 505:
			process_UPDATE_GEARSCORESUM();
			break;
		case 507:
			process_OPEN_QUEST_GROUP_MESSAGE();
			break;
		case 508:
			processOutFitRefiningDetialMessage();
			break;
		case 509:
			processOutFitRefiningMessage();
			break;
		case 510:
			process_MARRY_SHOW_MESSAGE();
			break;
		case 511:
			process_NPC_FUNCTION_SALE_TRADER_SUNDRIES_MESSAGE();
			break;
		case 513:
			process_ROLE_PET_SHOW_SKILL_LIST();
			break;
		case 515:
			process_OCCUPATION_POSTHOUSE();
			break;
		case 516:
			process_SPRITE_ACTION();
			break;
		// 711 is handled the same as 517. 710 goes to a separate handler, processGameBulletin_1.
		case 517:
		case 711:
			processGameBulletinItem();
			break;
		case 518:
			processGameBulletin();
			break;
		case 525:
			process_ACHIEVEMENT_REWARD_LIST();
			break;
		case 526:
			process_ACHIEVEMENT_REWARD();
			break;

		case 527:
			process_PROSPERITY_MESSAGE();
			break;
		case 528:
			process_PROSPERITY_DETAIL_MESSAGE();
			break;
		case 532:
			clearCaiJi();
			break;
		case 533:
			process_GANG_STATION_TRANSFER_ENEMY();
			break;
		case 534:
			process_GANG_STATION_BATTLE_RESULT();
			break;
		case 535:
			process_GANG_STATION_BATTLE_RESULT_DETAIL();
			break;
		case 537:
			gang.process_CLAN_MEMBER_LIST_Message();
			break;
		case 538:
			process_clanInfo_Message();
			break;
		case 540:
			gang.process_GANG_BUSINESS_ROLE_LIST_MESSAGE();
			break;
		case 541:
			gang.process_GANG_BUSINESS_ROLE_CHANGE();
			break;
		case 542:
			gang.process_GANG_BUSINESS_ROLE_DELETE();
			break;
		case 543:
			gang.process_GANG_BUSINESS_INFO_LIST();
			break;
		// Three consecutive ids share one handler, and messageId is not passed to it.
		case 544:
		case 545:
		case 546:
			processGANG_PLANT();
			break;
		case 547:
			processPetGrwowUp();
			break;
		case 549:
			process_ROLE_MOVE_LIST();
			break;
		case 560:
			process_UNBIND_GOODSITEM_Message();
			break;
		case 568:
			process_TIMEBAR();
			break;
		// Same handler as 293, so both ids are parsed identically.
		case 570:
			process_ACTIVITY_TAKE_GIFT_MESSAGE();
			break;
		case 571:
			processWEIBOAutoSendMessage();
			break;
		case 575:
			processWEIBORegisterMessage();
			break;
		case 578:
			process_NPC_FUNCTION_TOWER_START_MESSAGE();
			break;
		case 579:
			process_ROLE_OUTFIT_FUSION_CHOOSELIST();
			break;
		case 580:
			// The preview handler gets a fixed 0 here. 581 uses a different method and passes its
			// own id.
			process_ROLE_OUTFIT_FUSION_PREVIEW((byte) 0);
			break;
		case 581:
			// messageId is always 581 at this point, since this is the only case that reaches the
			// call.
			process_ROLE_OUTFIT_FUSION(messageId);
			break;
		case 583:
			process_SHIPINXIANGQIAN_CHAKAN();
			break;
		case 584:
			process_ROLE_OUTFIT_INLAY();
			break;
		case 589:
			process_PET_SKILL();
			break;
		case 590:
			process_PET_SKILL_UPGRADE();
			break;
		case 591:
			process_PET_ZHUANSHENG();
			break;
		case 609:
			process_INIT_GAME_CONSTANT();
			break;
		case 619:
			process_luxuryEffectSwitch();
			break;
		case 625:
			process_guide_info_message();
			break;
		case 626:
			process_GANG_MEMBER_MANAGE();
			break;
		case 627:
			processRideRoleViewMessage();
			break;
		case 628:
			processRoleRideGetOffMessage();
			break;
		case 631:
			process_OPENBOX_SMALL();
			break;
		case 632:
			processMultiHouseChangeMessage();
			break;
		case 634:
			processApplyRideMessage();
			break;
		case 640:
			processRoleFatebagMessage();
			break;
		case 641:
			processROLE_GOODS_SORT_MESSAGE();
			break;
		case 642:
			processRoleGasEsMessage();
			break;
		case 672:
			processChargeListInfo();
			break;
		case 710:
			processGameBulletin_1();
			break;
		case 734:
			processFRechargeMsg();
			break;

		case 736:
			// This id goes to the singleton's processMessage with the id passed along, the same
			// way the default branch hands off to FunctionSetManager.
			GodofWarList.getInstance().processMessage(messageId);
			break;
		case 737:
			petManager.processROLE_PET_Evolution(readBuffer);
			break;
		case 760:
			processMessage_RANCH_ROLE_HORSE_CHANGE_MSG();
			break;

		// Every id not listed above is handed to the FunctionSetManager singleton, including ids
		// that fall in gaps of the numbering.
		default:
			FunctionSetManager.getInstance().processMessage(messageId);
			break;
		}
	}
}
