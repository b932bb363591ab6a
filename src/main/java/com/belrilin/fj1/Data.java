/*
 * Holds the game's global save state (player, pets, currency, energy, login streak) in static
 * fields and turns it into stats and upgrade costs. load() calls reset() to build default
 * PlayerData/PetData objects, then overwrites fields from the private file; save() writes the same
 * fields back in the identical order, so the two methods must change together. Energy regenerates
 * in two ways: upDataServerTime() catches up from a server timestamp in seconds, and
 * upDataEnergyTime() ticks on the local millisecond clock. Stat and cost helpers read the
 * per-skill levels in players and pets, so reset() or load() must run before any of them.
 */
package com.belrilin.fj1;

import android.content.Context;

import cn.cmgame.billing.api.GameInterface;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Instance methods handle persistence and reset; nearly everything else is static and shared by
 * the whole game.
 */
public class Data {
	public final String fileName = "hsfj4";
	
	public static int userId=-1;
	public static int password=0;
	
	public static PlayerData[] players=new PlayerData[6];
	public static PetData[] pets=new PetData[20];
	public static int money=0;
	public static int stars=0;
	public static int gem=0;
	public static long server_time=-1;
	public static final int energy_max=120;
	/**
	 * Milliseconds per energy point: 120*2500 = 300000 ms, so one point every 5 minutes and 10
	 * hours from empty to full.
	 */
	public static final int energy_time_max=energy_max*2500;
	/**
	 * Countdown and energy snapshot taken at the last server sync; upDataServerTime() advances
	 * these, then copies them into energy_time and energy.
	 */
	public static int server_energy_time=energy_time_max;
	public static int old_energy=0;
	public static int loginStreak=0;
	public static int old_day=-1;
	
	public static int energy=10000;
	public static int energy_time=0;
	/**
	 * Wall-clock milliseconds of the last local tick; upDataEnergyTime() subtracts the time
	 * elapsed since then from energy_time.
	 */
	public static long energy_old_time=0;
	public static int energy_minute=0;
	public static int energy_second=0;
	public static boolean needKC=true;
	public static int BAR_W=334;
	
	
	/**技能类型*/
	public static int ADD_SCORE_TYPE=1;//增加得分
	public static int ADD_GOLD_TYPE=2;//增加关卡金币
	public static int ADD_STAR_TYPE=5;//增加星
	public static int ADD_PET_TYPE=6;//增加宠物
	public static int ADD_ROLE_TYPE=7;//增加英雄
	
	/**角色信息*/
	public static String[] ROLE_NAME={"莫娜","索伦","克雷姆","芮琳","尼雅","尼古拉齐"};
	public static String[] JOB_NAME={"法师","战士","法师","弓箭手","战士","弓箭手"};
	public static String[] SKILL_NAME={"爆裂极光","剑之世界","黑洞效应","命运之箭","剑刃风暴","冰封天下"};
	
	/**宠物信息*/
	public static String[] PET_NAME={"小精灵","海马","浪荡猫","老鱼","奶嘴熊","飞碟熊猫","尖角鱼","飞行企鹅","萌耳兔","花仙子","歪歪苗","酷球球",
									"捣蛋猪","胖地鼠","海盗熊","倾心海豚","调皮ET","甜心小羊","酷呆呆","疾风雄狮"};
	/**技能信息*/
	public static String[] SKILL_INFO={"","增加得分","增加金币","增加人物生命","增加人物攻击力","增加副本星的掉率","增加副本宠物掉率","增加副本人物掉率","增加人物技能攻击力"};
	/**关卡信息*/
	public static final int[][] mapData={{3,1,2,0,0,1,2,3,0,1},{3,1,2,0,0,1,2,3,0,1},{3,1,2,0,0,1,2,3,0,1},{3,1,2,0,0,1,2,3,0,1},{3,1,2,0,0,1,2,3,0,1},
									{3,1,2,0,0,1,2,3,0,1},{3,1,2,0,0,1,2,3,0,1},{3,1,2,0,0,1,2,3,0,1},{3,1,2,0,0,1,2,3,0,1},{3,1,2,0,0,1,2,3,0,1}};
	/**
	 * Per-role {quality, max level}, indexed by role id and copied by PlayerData.Init.
	 */
	public static final int[][] roleDatas={
		{0,20},{1,40},{2,60},{3,70},{4,80},{5,99}
	};
	
	
	
	/**宠物数据: 品质, 最大等级, 技能数, 各技能类型*/
	public static final int[][] petDatas={
		{0,40,1,0},
		{0,40,1,0},
		
		{1,60,1,0},
		{1,60,2,0,1},
		{2,70,2,0,1},
		{2,70,2,0,8},
		{2,70,2,0,2},
		{2,70,2,0,3},
		{2,70,2,0,4},
		
		{3,80,3,0,1,8},
		{3,80,3,0,1,3},
		{3,80,3,0,1,4},
		{3,80,3,0,1,5},
		{3,80,3,0,2,3},
		{3,80,3,0,2,4},
		{3,80,3,0,2,6},
		{3,80,3,0,2,7},
		
		{4,99,4,0,1,2,3},
		{4,99,4,0,1,2,4},
		{4,99,4,0,1,2,5}
	};
	
	
	
	public static final int[][] PassAward={{2000,5,10},{5000,10,20},{8000,15,30},{10000,30,50},{15000,40,75},{20000,50,100},{30000,70,130},{50000,85,160},{100000,100,200}};
	public static final int[][] ExtraAward={{15000,50,100},{30000,75,100},{50000,100,100},{100000,150,200}};
	
	
	public Data(){
		
	}
	/**
	 * The byte layout is simply the order of these writes, with array lengths taken from the live
	 * arrays; load() reads exactly this sequence, so adding, removing or reordering a field here
	 * needs the same change there.
	 */
	public void save(){
		try {
			ByteArrayOutputStream bos=new ByteArrayOutputStream();
			DataOutputStream dos=new DataOutputStream(bos);
			int i,j;
			dos.writeBoolean(Game.haveKey);
			dos.writeBoolean(MC.isSound);
			dos.writeBoolean(needKC);
			dos.writeInt(userId);
			dos.writeInt(password);
			dos.writeLong(server_time);
			dos.writeInt(server_energy_time);
			dos.writeInt(old_energy);
			dos.writeInt(energy);
			dos.writeInt(energy_time);
			dos.writeInt(loginStreak);
			dos.writeInt(old_day);
			dos.writeInt(MainMenu.roleIndex);
			dos.writeInt(MainMenu.petIndex);
			for(i=0;i<SelectRole.roleNote.length;i++){
				dos.writeInt(SelectRole.roleNote[i]);
			}
			for(i=0;i<SelectPet.petNote.length;i++){
				dos.writeInt(SelectPet.petNote[i]);
			}
			for(i=0;i<StoryMode.datas.length;i++){
				for(j=0;j<StoryMode.datas[i].length;j++){
					dos.writeInt(StoryMode.datas[i][j]);
				}
			}
			for(i=0;i<StoryMode.mapNote.length;i++){
				dos.writeInt(StoryMode.mapNote[i]);
			}
			dos.writeInt(money);
			dos.writeInt(stars);
			dos.writeInt(gem);
			// energy and energy_time are written a second time here, and load() reads them again
			// at the matching point, so both copies must stay.
			dos.writeInt(energy);
			dos.writeInt(energy_time);
			for(i=0;i<players.length;i++){
				for(j=0;j<players[i].levels.length;j++){
					dos.writeInt(players[i].levels[j]);
				}
			}
			for(i=0;i<pets.length;i++){
				for(j=0;j<pets[i].levels.length;j++){
					dos.writeInt(pets[i].levels[j]);
				}
			}
			
			for(i=0;i<StoryMode.passAwardNote.length;i++){
				dos.writeInt(StoryMode.passAwardNote[i]);
			}
			for(i=0;i<StoryMode.extraAwardNote.length;i++){
				dos.writeInt(StoryMode.extraAwardNote[i]);
			}
			
			// Flushing before toByteArray() ensures every buffered value is in the byte array.
			dos.flush();
			byte[] buf=bos.toByteArray();
			dos.close();
			bos.close();
			// MODE_PRIVATE replaces any earlier file of this name; any exception is swallowed, so
			// a failed save is silent.
			OutputStream os=MID.mid.openFileOutput(fileName, Context.MODE_PRIVATE);
			os.write(buf);
			os.close();
		} catch (Exception e) {
		}
	}
	
	/**
	 * reset() runs first, so a missing file leaves the defaults in place. A short or corrupt file
	 * throws partway through, keeping the fields already read and the reset values for the rest.
	 */
	public void load(){
		int i,j;
		reset();
		InputStream input;
		try {
			input = MID.mid.openFileInput(fileName);
			// The buffer is sized from available() and filled with a single read before parsing.
			byte[] buf=new byte[input.available()];
			input.read(buf);
			input.close();
			ByteArrayInputStream bis=new ByteArrayInputStream(buf);
			DataInputStream dis=new DataInputStream(bis);
			Game.haveKey=dis.readBoolean();
			// Sound stays on only if it was saved on and GameInterface.isMusicEnabled() also
			// allows it.
			MC.isSound=dis.readBoolean()&&GameInterface.isMusicEnabled();
			needKC=dis.readBoolean();
			userId=dis.readInt();
			password=dis.readInt();
			server_time=dis.readLong();
			server_energy_time=dis.readInt();
			old_energy=dis.readInt();
			energy=dis.readInt();
			energy_time=dis.readInt();
			loginStreak=dis.readInt();
			old_day=dis.readInt();
			MainMenu.roleIndex=dis.readInt();
			MainMenu.petIndex=dis.readInt();
			for(i=0;i<SelectRole.roleNote.length;i++){
				SelectRole.roleNote[i]=dis.readInt();
			}
			for(i=0;i<SelectPet.petNote.length;i++){
				SelectPet.petNote[i]=dis.readInt();
			}
			for(i=0;i<StoryMode.datas.length;i++){
				for(j=0;j<StoryMode.datas[i].length;j++){
					StoryMode.datas[i][j]=dis.readInt();
				}
			}
			for(i=0;i<StoryMode.mapNote.length;i++){
				StoryMode.mapNote[i]=dis.readInt();
			}
			money=dis.readInt();
			stars=dis.readInt();
			gem=dis.readInt();
			energy=dis.readInt();
			energy_time=dis.readInt();
			for(i=0;i<players.length;i++){
				for(j=0;j<players[i].levels.length;j++){
					players[i].levels[j]=dis.readInt();
				}
			}
			for(i=0;i<pets.length;i++){
				for(j=0;j<pets[i].levels.length;j++){
					pets[i].levels[j]=dis.readInt();
				}
			}
			for(i=0;i<StoryMode.passAwardNote.length;i++){
				StoryMode.passAwardNote[i]=dis.readInt();
			}
			for(i=0;i<StoryMode.extraAwardNote.length;i++){
				StoryMode.extraAwardNote[i]=dis.readInt();
			}
			dis.close();
			bis.close();
		} catch (Exception e) {
			
		}
	}
	/**按服务器时间恢复体力并计算连续登录天数; 返回连续天数, 当天已登录过则返回0*/
	public static int upDataServerTime(int newTime) {
		int day;
		int i=1;
		// On the first sync there is no earlier timestamp, so the current energy becomes the
		// baseline and the streak starts at 1.
		if(server_time<0){
			saveServerTime(newTime);
			loginStreak=1;
			old_day=newTime/(60*60*24);
		}else{
			if(old_energy<energy_max){
				// newTime is in seconds and the countdown in milliseconds. Elapsed time is capped
				// at 36000 s, a full refill, so the product stays within int. Example: old_energy
				// 100, countdown 300000, 700 s elapsed: the countdown becomes -400000, the loop
				// adds two points (energy 102) and leaves 200000 ms.
				server_energy_time-=Math.min(newTime-server_time,energy_max*energy_time_max/1000)*1000;
				while(server_energy_time<=0){
					server_energy_time+=energy_time_max;
					old_energy++;
					if(old_energy>=energy_max){
						// Reaching the cap resets the countdown to a full interval and stops the
						// loop, so extra time is discarded.
						server_energy_time=energy_time_max;
						old_energy=energy_max;
						break;
					}
				}
			}else{
				server_energy_time=energy_time_max;
				old_energy=energy_max;
			}
			
			server_time=newTime;
			energy_time=server_energy_time;
			energy=old_energy;
			// The local clock is re-anchored here so upDataEnergyTime() counts only time after
			// this sync.
			energy_old_time=System.currentTimeMillis();
			upDataEnergyTime();
			// Days are whole UTC-based days since the epoch, i.e. seconds divided by 86400.
			day=newTime/(60*60*24);
			
			// Consecutive days raise loginStreak, wrapping from 7 back to 1, and a gap resets it to 1.
			// Calls later on the same day return 0.
			if(old_day<day){
				if(day==old_day+1){
					loginStreak++;
					if(loginStreak>7){
						loginStreak=1;
					}
					old_day=day;
					i=loginStreak;
				}else{
					loginStreak=1;
					old_day=day;
					i=loginStreak;
				}
			}else{
				i=0;
			}
		}
		return i;
	}
	/**
	 * Records the current local energy and countdown as the baseline that the next
	 * upDataServerTime() call advances.
	 */
	public static void saveServerTime(int time){
		server_time=time;
		old_energy=energy;
		server_energy_time=energy_time;
	}
	/**
	 * Called repeatedly to advance regeneration by real elapsed time, working like the server
	 * catch-up but in milliseconds. It also splits the remaining countdown for display:
	 * energy_time 200000 gives 3 minutes 20 seconds.
	 */
	public static void upDataEnergyTime(){
		if(energy<energy_max){
			energy_time-=System.currentTimeMillis()-energy_old_time;
			energy_old_time=System.currentTimeMillis();
			while(energy_time<=0){
				energy_time+=energy_time_max;
				energy++;
				if(energy>=energy_max){
					energy_time=energy_time_max;
					energy=energy_max;
					break;
				}
			}
		}else{
			// At or above the cap no time accrues, so the anchor moves forward and the countdown
			// stays full.
			energy_old_time=System.currentTimeMillis();
			energy_time=energy_time_max;
		}
		int energy_second_1=energy_time/1000;
		energy_minute=energy_second_1/60;
		energy_second=energy_second_1%60;
	}
	/**
	 * PlayerData and PetData are inner classes, which is why this method needs an instance of
	 * Data. Every level starts at 1, and the first StoryMode.datas entry is set to 1.
	 */
	public void reset() {
		int i;
		StoryMode.datas[0][0]=1;
		energy_old_time=System.currentTimeMillis();
		for(i=0;i<players.length;i++){
			players[i]=new PlayerData();
			players[i].Init(i);
		}
		for(i=0;i<pets.length;i++){
			pets[i]=new PetData();
			pets[i].Init(i);
		}
	}
	/**返回某位英雄的最大生命*/
	public static float getTotalLife(int roleID,int petID){
		float life=0;
		life+=getRoleLifeData(players[roleID]);
		// getSkillSpace returns -1 when the pet lacks the skill type, so only an owned skill adds
		// to the total.
		if(getSkillSpace(petID,3)!=-1){
			life+=Data.getPetSkillData(petID, getSkillSpace(petID,3));
		}
		
		return life;
	}
	/**
	 * Role attack (level slot 1) plus the pet's type-4 skill value.
	 */
	public static float getTotalBasalAtt(int roleID,int petID){
		float att=0;
		att+=getRoleAttData(players[roleID]);
		if(getSkillSpace(petID,4)!=-1){
			att+=Data.getPetSkillData(petID, getSkillSpace(petID,4));
		}
		return att;
	}
	/**
	 * Role skill attack (level slot 2) plus the pet's type-8 skill value.
	 */
	public static float getTotalSkillAtt(int roleID,int petID){
		float att=0;
		att+=getRoleSkillData(players[roleID]);
		if(getSkillSpace(petID,8)!=-1){
			att+=Data.getPetSkillData(petID, getSkillSpace(petID,8));
		}
		return att;
	}
	/**
	 * Generic form of the lookups above for any skill type; it yields 0 when the pet lacks the
	 * skill.
	 */
	public static float getPetAdd(int petID,int type){
		float data=0;
		if(getSkillSpace(petID,type)!=-1){
			data+=getPetSkillData(petID, getSkillSpace(petID,type));
		}
		return data;
	}
	class PlayerData{
		/**英雄人物信息*/
		public int[] levels;
		/**英雄人物id*/
		private int id;
		/**英雄人物品质*/
		public int quality;
		/**英雄人物最大等级*/
		public int maxLevel;
		public void Init(int p_id){
			id=p_id;
			// Slots: 0 is life level, 1 attack level, 2 skill level, as read by the getRole*Data
			// helpers.
			levels=new int[3];
			for (int i = 0; i < levels.length; i++) {
				levels[i]=1;
			}
			quality=roleDatas[id][0];
			maxLevel=roleDatas[id][1];
		}
	}
	class PetData{
		/**小精灵信息*/
		public int[] levels;
		/**小精灵id*/
		private int id;
		/**小精灵品质*/
		public int quality;
		/**小精灵最大等级*/
		public int maxLevel;
		/**小精灵拥有技能数*/
		public int skillNums;
		public void Init(int p_id){
			id=p_id;
			quality=petDatas[id][0];
			maxLevel=petDatas[id][1];
			skillNums=petDatas[id][2];
			// One level per skill, sized by the skill count, which matches the number of type
			// entries after the first three columns of each petDatas row.
			levels=new int[skillNums];
			for (int i = 0; i < levels.length; i++) {
				levels[i]=1;
			}
		}
	}
	
	
	public static int getRoleLifeData(PlayerData data){
		// Example: quality 1, level 5 gives 1000+1000+200*4 = 2800.
		return 1000+data.quality*1000+((100+data.quality*100))*(data.levels[0]-1);
	}
	public static int getRoleLifeData(int quality,int level){
		return 1000+quality*1000+((100+quality*100))*(level-1);
	}
	
	
	public static int getRoleAttData(PlayerData data){
		// The per-level gain grows with the square of quality. Example: quality 2, level 3 gives
		// 100+200+(10+40)*2 = 400.
		return 100+data.quality*100+(10+data.quality*10*data.quality)*(data.levels[1]-1);
	}
	public static int getRoleAttData(int quality,int level){
		return 100+quality*100+(10+quality*10*quality)*(level-1);
	}
	
	
	public static int getRoleSkillData(PlayerData data){
		// Example: quality 0, level 1 gives 200; each further level adds 50*(quality+1).
		return 200*(data.quality+1)+(50+data.quality*50)*(data.levels[2]-1);
	}
	public static int getRoleSkillData(int quality,int level){
		return 200*(quality+1)+(50+quality*50)*(level-1);
	}
	
	public static boolean isRoleLevelMax(PlayerData data,int type){
		return data.levels[type]>=data.maxLevel;
	}
	public static int getGoldR(PlayerData data,int type){
		// Cost to raise a slot one level. Example: quality 2, level 10 gives 100*(11+4+13/5) =
		// 100*17 = 1700.
		return 100*(data.levels[type]+1+data.quality*data.quality+(data.quality+data.levels[type]+1)/5);
	}
	public static int getStarR(PlayerData data,int type){
		// Integer division makes the cost step every 5 levels. Example: quality 2, level 10, max
		// 60 gives (11/5)*(4/2)+61/20 = 4+3 = 7.
		return (data.levels[type]+1)/5*((data.quality+2)/2)+(data.maxLevel+1)/20;
	}
	public static boolean isEnoughStuffR(PlayerData data,int type){
		// Both sides are always evaluated because & is used, though the result matches &&.
		return (money>=getGoldR(data,type)&stars>=getStarR(data,type));
	}
	public static boolean isEnoughGoldR(PlayerData data,int type){
		return money>=getGoldR(data,type);
	}
	public static boolean isEnoughStarR(PlayerData data,int type){
		return stars>=getStarR(data,type);
	}
	/**根据宠物id和技能类型,决定在此宠物中是否拥有此类型的技能.若有此技能,返回所在位置*/
	public static int getSkillSpace(int petID,int type){
		// Only the first skillNums positions are scanned, and the first matching position is
		// returned.
		for(int i=0;i<pets[petID].skillNums;i++){
			if(type==getPetSkillType(petID,i)){
				return i;
			}
		}
		return -1;
	}
	public static boolean isPetLevelMax(PetData data,int type){
		return data.levels[type]>=data.maxLevel;
	}
	/**根据宠物id和位置.返回该位置技能的类型*/
	public static int getPetSkillType(int petID,int place){
		// Skill types begin at column 3 of petDatas, after quality, max level and skill count.
		return petDatas[petID][place+3];
	}
	
	/**
	 * Same formula as getGoldR, applied to one pet skill slot.
	 */
	public static int getGoldP(PetData data,int space){
		return 100*(data.levels[space]+1+data.quality*data.quality+(data.quality+data.levels[space]+1)/5);
	}
	public static int getStarP(PetData data,int space){
		return (data.levels[space]+1)/5*((data.quality+2)/2)+(data.maxLevel+1)/20;
	}
	public static boolean isEnoughStuffP(PetData data,int space){
		return (money>=getGoldP(data,space)&stars>=getStarP(data,space));
	}
	public static boolean isEnoughGoldP(PetData data,int space){
		return money>=getGoldP(data,space);
	}
	public static boolean isEnoughStarP(PetData data,int space){
		return stars>=getStarP(data,space);
	}
	
	/**返回某个技能在该位置的真实技能数值*/
	public static int getPetSkillData(int petID,int skillPlace){
		int level=pets[petID].levels[skillPlace];
		int quality=petDatas[petID][0];
		int max=petDatas[petID][1];
		int result=-1;
		// Every pet's first skill is type 0, so slot 0 always uses the first branch.
		switch (getPetSkillType(petID,skillPlace)) {
		case 0:
			// Example: petID 4, quality 2, max 70, level 1 gives 10*(5+2+7) + 1*(10+5*(6+2)) =
			// 140+50 = 190.
			result=10*(petID+1+quality+max/10)+level*(5*quality+5*((petID+1+max/10)/2+quality));
			break;
		case 1://增加得分
			// The level term gains 1 every 10-quality levels, e.g. every 7 levels at quality 3.
			result=quality+(petID+1)/4+max/20+level/(10-quality);
			break;
		case 2://增加金币
			result=quality+(petID+3)+max/40+level/(10-quality);
			break;
		case 3://人物
			// Evaluated left to right in integers. Example: petID 7, quality 2, level 1 gives
			// 20*5/5*1+100 = 120.
			result=10*quality*(petID-2)/5*level+100;
			break;
		case 4://人物
			result=10*quality*petID/4*level+100;
			break;
		case 5://掉星率
			result=quality+max/10+level;
			break;
		case 6://掉宠物
			// Independent of level, so upgrading this slot does not change its value.
			result=quality-2;
			break;
		case 7://掉人物
			result=quality-2;
			break;
		case 8://人物
			// Evaluated left to right. Example: petID 9, quality 3, max 80, level 1 gives
			// 8*3*9/4*1+200 = 54+200 = 254.
			result=max/10*quality*petID/4*level+200;
			break;

		default:
			break;
		}
		return result;
	}
}
