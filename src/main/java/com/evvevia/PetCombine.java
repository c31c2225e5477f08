package com.evvevia;

/**
 * Pet combine (dialog 185): the pet chosen in the pet list becomes the master pet; its detail is
 * asked for with the pet detail request (395), and the 395 reply switches the combine view to the
 * master pet's detail (view 2) while PetManager takes the master pet's index from here.
 */
public class PetCombine {
	public static final short DIALOG_ID = 185;
	/** Set while a pet detail asked for by the combine is being shown. */
	public static boolean isPetCombine2Petdetail;
	/** Set while the intro shows the preview of the combined pet, labelled by NewPetIntroLeft. */
	public static boolean isPetCombinePreview;
	public static String[] NewPetIntroLeft;
	private static PetCombine instance;
	/** Index of the master pet in the pet list, -1 when none is chosen. */
	public int petIndex = -1;
	private int[] pets;
	private int masterPetId;

	private PetCombine() {
	}

	public static PetCombine getInstance() {
		if (instance == null) {
			instance = new PetCombine();
		}
		return instance;
	}

	public void setPets(int[] petIds) {
		pets = petIds;
		petIndex = -1;
	}

	public void setPetId(int petId) {
		masterPetId = petId;
		petIndex = -1;
		for (int i = 0; pets != null && i < pets.length; i++) {
			if (pets[i] == petId) {
				petIndex = i;
			}
		}
	}

	/** Opens the combine dialog and asks for the master pet's detail. */
	public void sendROLE_PET_COMBINE_MASTERPET(int petId) {
		GameScreen screen = GameScreen.getInstance();
		setPetId(petId);
		isPetCombine2Petdetail = true;
		isPetCombinePreview = false;
		screen.setDialog(DIALOG_ID);
		screen.gameWorld.petManager.sendROLE_PET_DETAIL(masterPetId);
	}

	/** Switches the combine dialog to a view; leaving the detail view ends the detail mode. */
	public void setDialog(byte view) {
		isPetCombine2Petdetail = view == 2;
		GameScreen.getInstance().setDialog(DIALOG_ID);
	}
}
