/*
 * Each test loads one fixed model of equipment, science levels and three generals. It then checks
 * the attributes General computes from that model and from the asset raw data, their display
 * strings, and the Gson round trip that chat relies on.
 */
package com.pelmebex.sanguo.model.general;

import static org.junit.Assert.assertEquals;

import com.pelmebex.sanguo.TestGame;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.rawdata.GeneralRawDataMgr;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class GeneralTest {
	// Science levels: [0]=3 [2]=5 [4]=2 [6]=1 [7]=1 [9]=1 [11]=2 [13]=1 [22]=2.
	private static final String MODEL = "{\"eq\":{\"stc\":20,\"el\":["
			+ "{\"id\":11,\"rid\":2,\"lv\":3},"
			+ "{\"id\":12,\"rid\":6,\"lv\":1,\"ra\":[[0,50],[6,100],[8,200]],\"ml\":3},"
			+ "{\"id\":13,\"rid\":8,\"lv\":2},{\"id\":14,\"rid\":1,\"lv\":1}]},"
			+ "\"sc\":{\"sll\":[3,0,5,0,2,0,1,1,0,1,0,2,0,1,0,0,0,0,0,0,0,0,2,0,0,0,0,0]},"
			+ "\"ge\":{\"agl\":[{\"rid\":1,\"glv\":5,\"slv\":2,\"scn\":900,\"aa\":[3,2,1],\"ee\":[11,-1,12,13,99]},"
			+ "{\"rid\":4,\"glv\":1},{\"rid\":2,\"glv\":1}]}}";

	@Before
	public void setUp() {
		// Only the model is loaded, with no connection, and each test gets the same data again.
		TestGame.loadModel(MODEL);
	}

	private static General general(int rawId) {
		// Attributes are recomputed before each read, so the getters reflect the model just
		// loaded.
		General general = GameModel.getInstance().getModelDataRoot().getGeneralModelData().getActiveGeneral(rawId);
		general.calculateAttributes();
		return general;
	}

	@Test
	public void attributesAddEquipmentRefineMountAndScience() {
		General guan = general(1);
		// Slot 0 青钢剑 lv3: 60+10*2; horse refine 50 with mount 3: +65; science 3*10+2*10.
		assertEquals(195, guan.getNormalDamage());
		assertEquals(7, guan.getNormalDefense());
		// Following the MODEL comment, general 1 wears 11 in slot 0, nothing in slot 1 (-1), and
		// 12 and 13 after that. Id 99 matches no equipment in the list.
		assertEquals(120 + 50, guan.getSkillDamage());
		assertEquals(80 + 18, guan.getSkillDefense());
		assertEquals(12, guan.getStratagemAttack());
		assertEquals(20, guan.getStratagemDefense());
		// Dodge: refine 200 + 30% mount, plus 步兵 0.05.
		assertEquals(0.076, guan.getDodgeRate(), 1e-9);
		assertEquals(0.1, guan.getBlockRate(), 1e-9);
		assertEquals(0.05, guan.getCriticalRate(), 1e-9);
		assertEquals(0.1, guan.getCounterattackRate(), 1e-9);
		// 1000 + 50*4 growth + refine soldier 100*1.3 + science 5*10 + 1*20.
		assertEquals(1400, guan.getSoldierNumMaxByCaclulateAtts());
		// The stored maximum equals the calculated one: 1000 + 200 + 130 + 50 + 20 = 1400.
		assertEquals(1400, guan.getSoldierNumMax());
		assertEquals("195", guan.getNormalDamageStr());
		assertEquals("170", guan.getSkillDamageStr());
		// Only 14 is not worn.
		assertEquals(1, GameModel.getInstance().getModelDataRoot().getEquipmentModelData().getStoreEquipmentNum());

		// Level 1, nothing worn: no growth, science only.
		assertEquals(700 + 70, general(4).getSoldierNumMax());
	}

	@Test
	public void soldierWithoutDamageShowsNone() {
		// General 4's soldier has no damage, so all three strings show "无". General 2 shows "无"
		// for normal damage but 12 for stratagem attack.
		General healer = general(4);
		assertEquals("无", healer.getNormalDamageStr());
		assertEquals("无", healer.getSkillDamageStr());
		assertEquals("无", healer.getStratagemAttackStr());
		assertEquals("无", general(1).getStratagemAttackStr());
		General adviser = general(2);
		assertEquals("无", adviser.getNormalDamageStr());
		assertEquals("12", adviser.getStratagemAttackStr());

		// The same "无" rule holds for snapshots built from raw data alone. Raw general 2 shows a
		// stratagem attack of 180.
		GeneralRawInfoForShow raw = new GeneralRawInfoForShow(GeneralRawDataMgr.getInstance().getData(4));
		assertEquals("无", raw.getNormalDamageStr());
		assertEquals("无", raw.getSkillDamageStr());
		assertEquals("无", raw.getStratagemAttackStr());
		assertEquals("180", new GeneralRawInfoForShow(GeneralRawDataMgr.getInstance().getData(2)).getStratagemAttackStr());
	}

	@Test
	public void showSnapshotsSurviveGsonAsChatReadsThem() {
		// The snapshot is written with GameModel's Gson and read back with the asset loader's
		// Gson. Nested raw records, soldier count 900 (scn) and aa[1] = 2 must all survive.
		String json = GameModel.getGson().toJson(new GeneralInfoForShow(general(1)));
		GeneralInfoForShow gen = AssetsFileLoader.getInstance().getGson().fromJson(json, GeneralInfoForShow.class);
		assertEquals("关羽", gen.getGeneralRaw().getName());
		assertEquals(195, gen.getNormalDamage());
		assertEquals(1400, gen.getSoldierNumMax());
		assertEquals(900, gen.getSoldierNum());
		assertEquals("无", gen.getStratagemAttackStr());
		assertEquals("老兵", gen.getSoldierLevelName());
		assertEquals(0.076, gen.getDodgeRate(), 1e-9);
		assertEquals(2, gen.getAddAttribute()[1]);

		json = GameModel.getGson().toJson(new GeneralRawInfoForShow(GeneralRawDataMgr.getInstance().getData(2)));
		GeneralRawInfoForShow raw = AssetsFileLoader.getInstance().getGson().fromJson(json, GeneralRawInfoForShow.class);
		assertEquals("诸葛亮", raw.getName());
		assertEquals("八阵图", raw.getSkillRaw().getName());
		assertEquals("谋士", raw.getSoldierRaw().getName());
	}
}
