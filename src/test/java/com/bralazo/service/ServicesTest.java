/*
 * Checks the place and booking services as beans from the Spring context, going straight to the
 * database through them. Place tests create rows with add and look them up by plan number, while
 * process and progress rows are inserted with exec. Counts are taken before and after each change,
 * because the tables may already hold rows.
 */
package com.bralazo.service;

import com.bralazo.ActionTestCase;
import com.bralazo.Model.Booking;
import com.bralazo.model.place;

import java.util.List;

/** The beans placeService and BookService, as their callers get them from the Spring context. */
public class ServicesTest extends ActionTestCase {
    private PlaceService places;
    private BookService books;

    @Override
    protected void setUp() throws Exception {
        super.setUp();
        places = (PlaceService) applicationContext.getBean("placeService");
        // The bean names differ in case, so each must be given exactly as registered.
        books = (BookService) applicationContext.getBean("BookService");
    }

    /**
     * Inserts a place and returns its generated id by finding it by plan number, so plan numbers
     * must be unique across the table.
     */
    private int add(String planNum, String plot, String customer, String group) {
        place p = new place();
        p.setPlan_num(planNum);
        p.setPlace(plot);
        p.setCustomer(customer);
        p.setPlace_group(group);
        assertEquals(1, places.add(p));
        return places.findByNumber(planNum).getId();
    }

    public void testPlanRecords() {
        int id = add("P-1", "Plot A", "C-1", "G-1");
        place p = places.findById(id).get(0);
        // A new place starts with state "0".
        assertEquals("0", p.getState());
        assertEquals("P-1", places.findByCustomer("C-1").get(0).getPlan_num());
        p.setCustomer("C-2");
        assertEquals(1, places.updateInfo(p));
        assertEquals("C-2", places.findByNumber("P-1").getCustomer());
        assertEquals(1, places.delete(id));
        // Lookups answer null, not an empty list, when nothing matches.
        assertNull(places.findByNumber("P-1"));
        int a = add("P-2", "Plot B", "C-3", "G-1"), b = add("P-3", "Plot B", "C-3", "G-1");
        // deleteBatch takes a comma list of ids and returns the number of rows removed.
        assertEquals(2, places.deleteBatch(a + "," + b));
        assertNull(places.findByCustomer("C-3"));
    }

    public void testListsSearchAndTotals() {
        int before = places.findPageTotal();
        add("L-1", "North field 1", "C", "G-L");
        add("L-2", "North field 2", "C", "G-L");
        add("L-3", "South field", "C", "G-L");
        assertEquals(before + 3, places.findPageTotal());
        assertEquals(before + 3, places.getPlace().size());
        // Page 1 of size 2 starts with L-3, the last added, so pages run newest first.
        assertEquals(2, places.getPlace(1, 2).size());
        assertEquals("L-3", places.getPlace(1, 2).get(0).getPlan_num());
        assertEquals(2, places.findByPlaceLike("North field").size());
        assertEquals(3, places.getPlaceByGroup("G-L").size());
        // Condition fragments start with " and " and are appended to the query's where clause.
        assertEquals(3, places.findComdPageTotal(" and place_group='G-L' "));
        assertEquals(3, places.combGetPlaceList(" and place_group='G-L' ").size());
        List<place> second = places.combGetPlaceList(" and place_group='G-L' ", 2, 2);
        // With three rows and pages of 2, page 2 holds only the oldest, L-1.
        assertEquals("L-1", second.get(0).getPlan_num());
        assertEquals(1, second.size());
        assertEquals("L-3", places.getAllpnum().get(0).getPlan_num());
    }

    public void testProgressResidueAndState() {
        // count covers only places in state "0", which is why it falls back after updateState.
        int pending = places.count();
        int a = add("S-1", "Plot S", "C", "G-S"), b = add("S-2", "Plot S", "C", "G-S");
        assertEquals(pending + 2, places.count());
        assertEquals(pending + 2, places.findDai().size());
        assertEquals(1, places.updatePlace_Speed("S-1", "50%"));
        // updateResidue takes the plan number, then the residue (7) and the loss count (2).
        assertEquals(1, places.updateResidue("S-1", 7, 2));
        place p = places.findByNumber("S-1");
        assertEquals("50%", p.getPlace_speed());
        assertEquals(7, p.getResidue());
        assertEquals(2, p.getLossnum());
        // updateState takes a comma list of ids and sets their state to "1".
        assertEquals(2, places.updateState(a + "," + b));
        assertEquals(pending, places.count());
        assertEquals("1", places.findByNumber("S-2").getState());
        List<place> dai = places.findDai(1, 100);
        // findDai may answer null when there are no pending rows, so both outcomes are accepted.
        assertTrue(dai == null || dai.size() == pending);
    }

    public void testProcessRecordsAndUserProgress() {
        exec("insert into process_dimensio(place,time,detail) values('Plot Z','2026-03-01 08:00:00','sow'),"
                + "('Plot Z','2026-03-01 17:00:00','water'),('Plot Z','2026-03-02 09:00:00','weed'),('Plot Y','2026-03-01 09:00:00','sow')");
        exec("insert into sub_data(place,user_name,speed) values('Plot Z','u1','30%'),('Plot Z','u2','60%')");
        // Records come newest first: of three Plot Z records, page 1 starts with "weed", and page
        // 2 of size 2 holds one.
        assertEquals("weed", places.findSubProcessD("Plot Z", 1, 2).get(0).getDetail());
        assertEquals(1, places.findSubProcessD("Plot Z", 2, 2).size());
        // Filtering by the day 2026-03-01 keeps two Plot Z records, the later ("water") first.
        assertEquals(2, places.findByTime("Plot Z", 1, 10, "2026-03-01").size());
        assertEquals("water", places.findByTime("Plot Z", 1, 1, "2026-03-01").get(0).getDetail());
        assertEquals("60%", places.getUserSpleed("Plot Z").get(1).getSpeed());
    }

    public void testBookingLookupsAndStatus() {
        Booking b = new Booking();
        b.setOrder_num("B-1");
        b.setStatus("2");
        b.setCard_number("K-1");
        b.setH_type("Room");
        b.setLive_time("2026-05-01");
        b.setEnd_time("2026-05-03");
        b.setPrice(88.0);
        assertEquals(1, books.insert(b));
        int id = books.queryByOrder("B-1").getId();
        // update takes the status, the room and the booking id, and leaves end_time unchanged.
        assertEquals(1, books.update("3", "301", id));
        Booking got = books.queryBookById(id);
        assertEquals("3", got.getStatus());
        assertEquals("301", got.getDom());
        assertEquals("2026-05-03", got.getEnd_time());
        assertEquals("B-1", books.queryEnd("2026-05-03").get(0).getOrder_num());
        assertEquals(1, books.queryByCard("K-1", "3").size());
        // No booking matches card K-1 with status "2", and the answer is null.
        assertNull(books.queryByCard("K-1", "2"));
        // queryBooks returns a display label for status "3" instead of the code.
        assertEquals("已入住", books.queryBooks(" and card_number='K-1' ").get(0).getStatus());
        assertEquals(1, books.queryBookTotal(" and card_number='K-1' "));
        assertEquals(1, books.queryBookPage(" and card_number='K-1' ", 1, 10).size());
        assertEquals(1, books.update_pay("6", "B-1"));
        // Once update_pay sets status "6", queryEnd no longer returns that booking.
        assertNull(books.queryEnd("2026-05-03"));
        assertEquals(1, books.del(id));
        assertNull(books.queryBookById(id));
    }
}
