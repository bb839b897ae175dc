/*
 * Exercises the master-data screens behind the admin password. Items, packages and customers are
 * listed, added, edited and deleted through the real activities, and each result is checked both
 * on screen and in the ORMLite tables. Helpers walk the app paths, launch each started activity
 * with its own controller, hand results back to the caller and destroy finished screens. saleUsing
 * writes a sale and its line straight through the DAOs, so a record counts as in use before its
 * delete path is tried. The package and customer lists end with an add row, which is why counts
 * read like 2 + 1.
 */
package com.galdenix.bee.laundry1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.galdenix.bee.laundry1.activity.view.BpAddEdit;
import com.galdenix.bee.laundry1.activity.view.BpList;
import com.galdenix.bee.laundry1.activity.view.ItemAddEdit;
import com.galdenix.bee.laundry1.activity.view.ItemMenu;
import com.galdenix.bee.laundry1.activity.view.Main;
import com.galdenix.bee.laundry1.activity.view.Master;
import com.galdenix.bee.laundry1.activity.view.SvcView;
import com.galdenix.bee.laundry1.constant.BeeConstant;
import com.galdenix.bee.laundry1.db.DBManager;
import com.galdenix.bee.laundry1.db.model.Bp;
import com.galdenix.bee.laundry1.db.model.Item;
import com.galdenix.bee.laundry1.db.model.Prc;
import com.galdenix.bee.laundry1.db.model.Sale;
import com.galdenix.bee.laundry1.db.model.Saled;
import com.galdenix.bee.laundry1.db.model.Svc;
import com.j256.ormlite.dao.Dao;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

public class MasterTest extends AppTest {

    // ---- paths through the app ----

    /** Splash -> Main -> Master, answering the admin password. */
    private static Master master(String password) {
        Main main = startApp();
        click(main, R.id.main_btnMaster);
        Master master = open(main, Master.class);
        // The password dialog shows as Master opens, so it is answered right away; 1234 is the
        // password these tests accept.
        answerPassword(password);
        return master;
    }

    /** Builds the activity `from` started last and keeps its controller (to finish it as Android does). */
    private static <T extends Activity> ActivityController<T> launch(Activity from, Class<T> type) {
        Intent intent = nextStarted(from);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup runs create, start and resume, so the returned screen is ready for clicks.
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** After the activity finished itself: hands its result back to the caller, then destroys it. */
    private static void returnTo(ActivityController<? extends Activity> done, Activity caller) {
        Activity a = done.get();
        assertTrue(a.isFinishing());
        // The request is the caller's last startActivityForResult intent. Delivering the finished
        // activity's code and data through it is how ItemMenu's grid shows the changes checked in
        // the tests below.
        Intent request = shadowOf(caller).getNextStartedActivityForResult().intent;
        shadowOf(caller).receiveResult(request, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        done.pause().stop().destroy();
    }

    /**
     * For screens that finish without handing a result to a caller: checks that the screen
     * finished, then runs the rest of its lifecycle.
     */
    private static void finishAndDestroy(ActivityController<? extends Activity> done) {
        assertTrue(done.get().isFinishing());
        done.pause().stop().destroy();
    }

    /** Answers ItemAddEdit's image-pick intent with a picture of that colour. */
    private static void pickPicture(Activity itemAddEdit, int color) throws Exception {
        click(itemAddEdit, R.id.itemaddedit_btnGetImg);
        // The button must start a pick from external images; its intent is reused as the request
        // when answering.
        Intent pick = shadowOf(itemAddEdit).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        // An 8×8 single-colour PNG is written to a temp file, and its file Uri is returned as the
        // picked picture.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = File.createTempFile("pick", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(itemAddEdit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // Idles the main looper so that work posted while handling the result is done before the
        // test inspects the screen or the files.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads through the same DBManager helper as the app, so the checks see what the screens
     * wrote.
     */
    private static <T> Dao<T, Integer> dao(Class<T> type) throws Exception {
        return DBManager.getInstance().getHelper().getDao(type);
    }

    /**
     * Builds a fresh view for that position, so its texts reflect the current data.
     */
    private static View row(AdapterView<?> list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Writes a sale numbered JL1 with one line of quantity 1 straight through the DAOs, bypassing
     * the controllers. This makes the given package, customer (null allowed) and item count as
     * used by a sale.
     */
    private static Sale saleUsing(Svc svc, Bp bp, Item item) throws Exception {
        Sale sale = new Sale();
        sale.setSaleno("JL1");
        sale.setSvc(svc);
        sale.setBp(bp);
        dao(Sale.class).create(sale);
        Saled line = new Saled();
        line.setSale(sale);
        line.setItem(item);
        line.setQty(1);
        dao(Saled.class).create(line);
        return sale;
    }

    // ---- Master's password ----

    @Test
    public void masterAsksTheAdminPasswordAndClosesOnAWrongOneOrCancel() {
        Main main = startApp();
        click(main, R.id.main_btnMaster);
        Master master = open(main, Master.class);
        // A wrong password shows a toast and closes Master, and cancelling closes it too; only
        // 1234 keeps it open.
        answerPassword("4321");
        assertEquals("Password Salah", lastToast());
        assertTrue(master.isFinishing());

        click(main, R.id.main_btnMaster);
        master = open(main, Master.class);
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(master.isFinishing());

        click(main, R.id.main_btnMaster);
        master = open(main, Master.class);
        answerPassword("1234");
        assertFalse(master.isFinishing());
        click(master, R.id.master_btnBp);
        assertEquals(BpList.class.getName(), nextStarted(master).getComponent().getClassName());
    }

    // ---- items ----

    private static ItemMenu itemMenu() {
        Master master = master("1234");
        click(master, R.id.master_btnItemMenu);
        return open(master, ItemMenu.class);
    }

    private static GridView grid(ItemMenu menu) {
        return (GridView) menu.findViewById(R.id.itemmenu_gvItems);
    }

    @Test
    public void itemsAreListedAddedEditedAndDeleted() throws Exception {
        ItemMenu menu = itemMenu();
        GridView grid = grid(menu);
        // 16 items plus the add tile at position 0, so item id 1, Blazer P, sits at position 1.
        assertEquals(17, grid.getAdapter().getCount());
        View blazer = row(grid, 1);
        assertEquals("Blazer P", text(blazer, R.id.item_itemmenu_tvItem));
        CheckBox favourite = (CheckBox) blazer.findViewById(R.id.item_itemmenu_cbFavorite);
        assertFalse(favourite.isChecked());
        // Item 2 starts as a favourite; clicking item 1's box stores its flag in the table
        // straight away.
        assertTrue(((CheckBox) row(grid, 2).findViewById(R.id.item_itemmenu_cbFavorite)).isChecked());
        favourite.performClick();
        assertTrue(dao(Item.class).queryForId(1).isfavorite());

        // "+" -> a new item with a picked picture
        tapRow(grid, 0);
        // The add tile opens a form without Delete; an empty name is refused with a toast and the
        // form stays open.
        ActivityController<ItemAddEdit> add = launch(menu, ItemAddEdit.class);
        ItemAddEdit addEdit = add.get();
        assertEquals(View.GONE, addEdit.findViewById(R.id.itemaddedit_btnDelete).getVisibility());
        click(addEdit, R.id.itemaddedit_btnSave);
        assertEquals("Nama tidak boleh kosong", lastToast());
        assertFalse(addEdit.isFinishing());
        ((EditText) addEdit.findViewById(R.id.itemaddedit_etNama)).setText("Selimut");
        pickPicture(addEdit, Color.RED);
        // After a pick, the picture view is shown in place of the pick button.
        assertEquals(View.VISIBLE, addEdit.findViewById(R.id.itemaddedit_ibGetImg).getVisibility());
        click(addEdit, R.id.itemaddedit_btnSave);
        returnTo(add, menu);

        grid = grid(menu);
        // The new item is appended at position 17. The first item added gets barcode IT1 and a
        // picture stored as IT1.jpg under the data path.
        assertEquals(18, grid.getAdapter().getCount());
        assertEquals("Selimut", text(row(grid, 17), R.id.item_itemmenu_tvItem));
        Item saved = dao(Item.class).queryForEq("itemdesc", "Selimut").get(0);
        assertEquals("IT1", saved.getBarcode());
        assertEquals(BeeConstant.BL_DATA_PATH + "IT1.jpg", saved.getPictpath());
        assertTrue(new File(saved.getPictpath()).isFile());
        ImageView picture = (ImageView) row(grid, 17).findViewById(R.id.item_itemmenu_ivItem);
        // The picture appears only after further looper work, so the test idles until the image
        // view holds a bitmap.
        idleUntil("the item's picture", () -> picture.getDrawable() instanceof BitmapDrawable);

        // tap it: rename, delete the picture and pick another
        tapRow(grid, 17);
        ActivityController<ItemAddEdit> edit = launch(menu, ItemAddEdit.class);
        addEdit = edit.get();
        EditText name = (EditText) addEdit.findViewById(R.id.itemaddedit_etNama);
        assertEquals("Selimut", name.getText().toString());
        assertEquals(View.VISIBLE, addEdit.findViewById(R.id.itemaddedit_btnDelete).getVisibility());
        // Deleting the picture removes its file at once, before saving, and shows the pick button
        // again.
        click(addEdit, R.id.itemaddedit_btnDeleteImg);
        assertFalse(new File(saved.getPictpath()).exists());
        assertEquals(View.VISIBLE, addEdit.findViewById(R.id.itemaddedit_btnGetImg).getVisibility());
        pickPicture(addEdit, Color.BLUE);
        name.setText("Selimut Besar");
        click(addEdit, R.id.itemaddedit_btnSave);
        returnTo(edit, menu);
        saved = dao(Item.class).queryForId(saved.getItemid());
        assertEquals("Selimut Besar", saved.getItemdesc());
        // Saving an edit keeps the barcode, and the newly picked picture is written to a file.
        assertEquals("IT1", saved.getBarcode());
        assertTrue(new File(saved.getPictpath()).isFile());
        assertEquals("Selimut Besar", text(row(grid(menu), 17), R.id.item_itemmenu_tvItem));

        // an item without a picture shows the noicon drawable; Hapus deletes it
        tapRow(grid(menu), 17);
        // Removing the picture and saving stores an empty path, and the grid falls back to the
        // noicon drawable.
        edit = launch(menu, ItemAddEdit.class);
        click(edit.get(), R.id.itemaddedit_btnDeleteImg);
        click(edit.get(), R.id.itemaddedit_btnSave);
        returnTo(edit, menu);
        assertEquals("", dao(Item.class).queryForId(saved.getItemid()).getPictpath());
        ImageView icon = (ImageView) row(grid(menu), 17).findViewById(R.id.item_itemmenu_ivItem);
        assertEquals(R.drawable.noicon, shadowOf(icon.getDrawable()).getCreatedFromResId());

        // Delete is offered for an item that no sale uses; it removes the row, and the grid
        // shrinks back to 17.
        tapRow(grid(menu), 17);
        edit = launch(menu, ItemAddEdit.class);
        click(edit.get(), R.id.itemaddedit_btnDelete);
        returnTo(edit, menu);
        assertNull(dao(Item.class).queryForId(saved.getItemid()));
        assertEquals(17, grid(menu).getAdapter().getCount());
    }

    /**
     * Adds an item through the add tile, with the given name and a picked picture of that colour.
     */
    private static void addItem(ItemMenu menu, String name, int color) throws Exception {
        tapRow(grid(menu), 0);
        ActivityController<ItemAddEdit> add = launch(menu, ItemAddEdit.class);
        ((EditText) add.get().findViewById(R.id.itemaddedit_etNama)).setText(name);
        pickPicture(add.get(), color);
        click(add.get(), R.id.itemaddedit_btnSave);
        returnTo(add, menu);
    }

    /**
     * Opens the item at that grid position, renames it and saves without touching its picture.
     */
    private static void rename(ItemMenu menu, int position, String name) {
        tapRow(grid(menu), position);
        ActivityController<ItemAddEdit> edit = launch(menu, ItemAddEdit.class);
        ((EditText) edit.get().findViewById(R.id.itemaddedit_etNama)).setText(name);
        click(edit.get(), R.id.itemaddedit_btnSave);
        returnTo(edit, menu);
    }

    private static boolean isBlue(Item item) {
        // Reads the centre pixel of the stored picture; the thresholds accept a near-blue colour
        // rather than an exact value.
        int pixel = android.graphics.BitmapFactory.decodeFile(item.getPictpath()).getPixel(4, 4);
        return Color.blue(pixel) > 200 && Color.red(pixel) < 50;
    }

    @Test
    public void editingAnItemKeepsItsOwnBarcodeAndPictureAfterNewerItems() throws Exception {
        ItemMenu menu = itemMenu();
        // Waits until the pictures written on first run exist, up to 16.jpg, so new items are
        // added after them.
        idleUntil("the first run's pictures", () -> new File(BeeConstant.BL_DATA_PATH + "16.jpg").isFile());
        addItem(menu, "Selimut", Color.RED);
        addItem(menu, "Sprei", Color.BLUE);
        // Selimut (position 17) and Blazer P (position 1) are renamed after a newer item exists;
        // each must keep its own barcode and picture rather than take the newest one's.
        rename(menu, 17, "Selimut Tebal");
        rename(menu, 1, "Blazer Pria");

        Dao<Item, Integer> items = dao(Item.class);
        Item selimut = items.queryForEq("itemdesc", "Selimut Tebal").get(0);
        Item sprei = items.queryForEq("itemdesc", "Sprei").get(0);
        Item blazer = items.queryForId(1);
        assertEquals("IT1", selimut.getBarcode());
        assertEquals("IT2", sprei.getBarcode());
        // Three distinct paths, a blue Sprei and a Selimut that is not blue show that no edit
        // overwrote another item's picture file.
        assertEquals(3, new java.util.HashSet<>(java.util.Arrays.asList(
                selimut.getPictpath(), sprei.getPictpath(), blazer.getPictpath())).size());
        assertTrue(isBlue(sprei));
        assertFalse(isBlue(selimut));
        assertTrue(new File(blazer.getPictpath()).isFile());
    }

    @Test
    public void anItemThatASaleUsesHasNoDelete() throws Exception {
        ItemMenu menu = itemMenu();
        // Item 1 gets a sale line, so its form hides Delete, while item 2's form shows it.
        saleUsing(dao(Svc.class).queryForId(1), null, dao(Item.class).queryForId(1));
        tapRow(grid(menu), 1);
        ActivityController<ItemAddEdit> used = launch(menu, ItemAddEdit.class);
        assertEquals(View.GONE, used.get().findViewById(R.id.itemaddedit_btnDelete).getVisibility());
        // The form is closed by hand because it has no result to return here.
        used.get().finish();
        finishAndDestroy(used);
        tapRow(grid(menu), 2);
        ActivityController<ItemAddEdit> free = launch(menu, ItemAddEdit.class);
        assertEquals(View.VISIBLE, free.get().findViewById(R.id.itemaddedit_btnDelete).getVisibility());
    }

    // ---- packages ----

    private static SvcView svcView() {
        Master master = master("1234");
        click(master, R.id.master_btnItemGroup);
        return open(master, SvcView.class);
    }

    private static ListView svcList(SvcView view) {
        return (ListView) view.findViewById(R.id.itemgroup_lvItemGroup);
    }

    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    private static void dialogClick(int id) {
        dialog().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void packagesAreListedAddedEditedAndDeleted() throws Exception {
        SvcView view = svcView();
        ListView list = svcList(view);
        // The two seeded packages plus the add row at the end.
        assertEquals(2 + 1, list.getAdapter().getCount());
        assertEquals("Basah", text(row(list, 0), R.id.item_svc_tvName));
        // Prices are checked only by prefix, since the row may show more after the amount.
        assertTrue(text(row(list, 0), R.id.item_svc_tvPrice).startsWith("5000"));
        assertEquals("Kering", text(row(list, 1), R.id.item_svc_tvName));
        assertTrue(text(row(list, 1), R.id.item_svc_tvPrice).startsWith("7500"));

        // the "+" footer: name and a money field grouping thousands
        click(view, R.id.footer_svc_ivAdd);
        assertTrue(dialog().isShowing());
        // The add dialog has no Delete. The price field regroups typed digits, so 12500 reads as
        // 12.500 or 12,500 depending on the locale's grouping sign.
        assertEquals(View.GONE, dialog().findViewById(R.id.svc_btnDelete).getVisibility());
        ((EditText) dialog().findViewById(R.id.svc_etPaket)).setText("Express");
        EditText price = (EditText) dialog().findViewById(R.id.svc_etPricePerKg);
        price.setText("12500");
        assertTrue(price.getText().toString().matches("12[.,]500"));
        dialogClick(R.id.svc_btnOk);
        assertFalse(dialog().isShowing());
        assertEquals(3 + 1, list.getAdapter().getCount());
        assertEquals("Express", text(row(list, 2), R.id.item_svc_tvName));
        Svc express = dao(Svc.class).queryForEq("scvexp", "Express").get(0);
        // OK closed the dialog, added a row before the footer and stored the amount as price1 of
        // the package's Prc row.
        assertEquals(12500, express.getPrc().getPrice1(), 0);

        // a row opens it for editing: both rows are updated
        tapRow(list, 2);
        assertEquals("Express", ((EditText) dialog().findViewById(R.id.svc_etPaket)).getText().toString());
        assertEquals(View.VISIBLE, dialog().findViewById(R.id.svc_btnDelete).getVisibility());
        ((EditText) dialog().findViewById(R.id.svc_etPaket)).setText("Kilat");
        ((EditText) dialog().findViewById(R.id.svc_etPricePerKg)).setText("15000");
        dialogClick(R.id.svc_btnOk);
        assertEquals("Kilat", text(row(list, 2), R.id.item_svc_tvName));
        Svc kilat = dao(Svc.class).queryForId(express.getId());
        assertEquals("Kilat", kilat.getScvExp());
        assertEquals(15000, kilat.getPrc().getPrice1(), 0);
        // Still three Prc rows, because editing updated the existing price instead of adding one.
        assertEquals(3, dao(Prc.class).countOf());

        // the footer row opens an empty dialog too; Hapus deletes a package no sale uses
        tapRow(list, 3);
        assertEquals("", ((EditText) dialog().findViewById(R.id.svc_etPaket)).getText().toString());
        // The empty dialog is dismissed without saving anything.
        dialog().dismiss();
        tapRow(list, 2);
        dialogClick(R.id.svc_btnDelete);
        assertEquals(2 + 1, list.getAdapter().getCount());
        assertNull(dao(Svc.class).queryForId(express.getId()));
        // Deleting the package also removed its Prc row, leaving two.
        assertEquals(2, dao(Prc.class).countOf());
    }

    @Test
    public void deletingAPackageThatSalesUseWarnsAndDeletesThoseSalesFirst() throws Exception {
        SvcView view = svcView();
        Item item = dao(Item.class).queryForId(1);
        // One sale uses package 2; another, with two lines, uses package 1, which is deleted
        // below.
        Sale other = saleUsing(dao(Svc.class).queryForId(2), null, item);
        Sale used = saleUsing(dao(Svc.class).queryForId(1), null, item);
        Saled second = new Saled();
        second.setSale(used);
        second.setItem(dao(Item.class).queryForId(2));
        dao(Saled.class).create(second);

        tapRow(svcList(view), 0);
        dialogClick(R.id.svc_btnDelete);
        // Because sales use the package, Delete first asks for confirmation, and Lanjutkan goes
        // ahead.
        assertTrue(lastAlert().isShowing());
        assertEquals("Lanjutkan", lastAlert().getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        press(DialogInterface.BUTTON_POSITIVE);

        // The package, the sale using it and both of that sale's lines are gone, while the other
        // package's sale keeps its single line.
        assertNull(dao(Svc.class).queryForId(1));
        assertNull(dao(Sale.class).queryForId(used.getSaleid()));
        List<Saled> lines = dao(Saled.class).queryForAll();
        assertEquals(1, lines.size());
        assertEquals(other.getSaleid(), lines.get(0).getSale().getSaleid());
        assertEquals(1 + 1, svcList(view).getAdapter().getCount());
        assertEquals("Kering", text(row(svcList(view), 0), R.id.item_svc_tvName));
    }

    // ---- customers ----

    private static BpList bpList() {
        Master master = master("1234");
        click(master, R.id.master_btnBp);
        return open(master, BpList.class);
    }

    private static ListView bpRows(BpList list) {
        return (ListView) list.findViewById(R.id.bplist_lvContent);
    }

    @Test
    public void customersAreListedAddedEditedAndDeleted() throws Exception {
        BpList list = bpList();
        assertEquals(0 + 1, bpRows(list).getAdapter().getCount());

        click(list, R.id.footer_svc_ivAdd);
        // BpList finishes itself as it opens the form, and the form later starts a fresh BpList
        // instead of returning a result; hence launch followed by finishAndDestroy.
        assertTrue(list.isFinishing());
        ActivityController<BpAddEdit> add = launch(list, BpAddEdit.class);
        BpAddEdit addEdit = add.get();
        // The name is checked before the phone, and nothing is written while either is empty.
        click(addEdit, R.id.bpaddedit_btnOk);
        assertEquals("Nama tidak boleh kosong", lastToast());
        type(addEdit, R.id.bpaddedit_etNama, "Budi");
        click(addEdit, R.id.bpaddedit_btnOk);
        assertEquals("Nomer tidak boleh kosong", lastToast());
        assertFalse(addEdit.isFinishing());
        assertEquals(0, dao(Bp.class).countOf());
        type(addEdit, R.id.bpaddedit_etTelp, "08123");
        click(addEdit, R.id.bpaddedit_btnOk);
        ActivityController<BpList> back = launch(addEdit, BpList.class);
        finishAndDestroy(add);
        Bp budi = dao(Bp.class).queryForAll().get(0);
        assertEquals("Budi", budi.getBpname());
        // The phone entered is also stored as the customer's user id.
        assertEquals("08123", budi.getBpusrid());
        list = back.get();
        assertEquals(1 + 1, bpRows(list).getAdapter().getCount());
        assertEquals("Budi", text(row(bpRows(list), 0), R.id.item_svc_tvName));
        // The row reuses the package row's views: the name goes in the name field and the phone in
        // the price field.
        assertEquals("08123", text(row(bpRows(list), 0), R.id.item_svc_tvPrice));

        // a row opens it for editing
        tapRow(bpRows(list), 0);
        ActivityController<BpAddEdit> edit = launch(list, BpAddEdit.class);
        assertEquals("Budi", ((EditText) edit.get().findViewById(R.id.bpaddedit_etNama)).getText().toString());
        type(edit.get(), R.id.bpaddedit_etTelp, "08999");
        click(edit.get(), R.id.bpaddedit_btnOk);
        back = launch(edit.get(), BpList.class);
        finishAndDestroy(edit);
        assertEquals(1, dao(Bp.class).countOf());
        // Editing keeps a single row, and the changed phone becomes the new user id.
        assertEquals("08999", dao(Bp.class).queryForId(budi.getBpid()).getBpusrid());
        list = back.get();
        assertEquals("08999", text(row(bpRows(list), 0), R.id.item_svc_tvPrice));

        // Hapus deletes a customer no sale uses; the footer row opens a new one too
        tapRow(bpRows(list), 0);
        edit = launch(list, BpAddEdit.class);
        click(edit.get(), R.id.bpaddedit_btnDelete);
        back = launch(edit.get(), BpList.class);
        finishAndDestroy(edit);
        assertEquals(0, dao(Bp.class).countOf());
        list = back.get();
        assertEquals(0 + 1, bpRows(list).getAdapter().getCount());
        // With the list empty again, position 0 is the footer, and it opens a blank form.
        tapRow(bpRows(list), 0);
        assertEquals("", ((EditText) launch(list, BpAddEdit.class).get().findViewById(R.id.bpaddedit_etNama)).getText().toString());
    }

    @Test
    public void deletingACustomerThatSalesUseWarnsAndDeletesThoseSalesFirst() throws Exception {
        Master master = master("1234");
        // The customer is written straight to the table; one sale uses it, and another sale has no
        // customer.
        Bp bp = new Bp();
        bp.setBpname("Sari");
        bp.setBpphone("0811");
        bp.setBpusrid("0811");
        dao(Bp.class).create(bp);
        Sale used = saleUsing(dao(Svc.class).queryForId(1), bp, dao(Item.class).queryForId(1));
        Sale other = saleUsing(dao(Svc.class).queryForId(1), null, dao(Item.class).queryForId(2));
        click(master, R.id.master_btnBp);
        BpList list = open(master, BpList.class);

        tapRow(bpRows(list), 0);
        ActivityController<BpAddEdit> edit = launch(list, BpAddEdit.class);
        click(edit.get(), R.id.bpaddedit_btnDelete);
        // Deleting a customer that a sale uses asks first. After Lanjutkan, the customer, that
        // sale and its line are gone, and the other sale's line remains.
        assertEquals("Lanjutkan", lastAlert().getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        press(DialogInterface.BUTTON_POSITIVE);
        ActivityController<BpList> back = launch(edit.get(), BpList.class);
        finishAndDestroy(edit);

        assertEquals(0, dao(Bp.class).countOf());
        assertNull(dao(Sale.class).queryForId(used.getSaleid()));
        List<Saled> lines = dao(Saled.class).queryForAll();
        assertEquals(1, lines.size());
        assertEquals(other.getSaleid(), lines.get(0).getSale().getSaleid());
        assertEquals(0 + 1, bpRows(back.get()).getAdapter().getCount());
    }
}
