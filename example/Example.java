/*
 * Runs a single main that writes the store first and only then reads it back, so getList and
 * getOneById see the books just saved. The book read back is reused as the Velocity context value.
 * Prices travel as text from the beans into BPDouble for the sum.
 */
import bp.pub.lang.BPDate;
import bp.pub.lang.BPDouble;
import bp.pub.template.engine.velocity.VelocityKit;
import bp.pub.util.FileUtil;
import bp.pub.util.xml.XmlManager;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Saves a few books through an XmlManager with an id field into the folder given as the first
 * argument, reads one back by id and prints a BPDate, a BPDouble sum and a Velocity result.
 */
public class Example {

    public static class Book {
        private String id;
        private String title;
        private String price;

        public Book() {
        }

        public Book(String id, String title, String price) {
            this.id = id;
            this.title = title;
            this.price = price;
        }

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public String getPrice() { return price; }
        public void setPrice(String price) { this.price = price; }
    }

    public static void main(String[] args) throws Exception {
        // With no argument the JVM's temporary directory, from the java.io.tmpdir property, is
        // used.
        String folder = args.length > 0 ? args[0] : System.getProperty("java.io.tmpdir");
        String path = FileUtil.concatDirs(folder, "books.xml");

        XmlManager manager = new XmlManager("Books", path, Book.class, true, "id", false, null);
        manager.saveList(Arrays.asList(new Book("b1", "Dune", "12.50"), new Book("b2", "Emma", "7.25")));
        manager.saveOne(new Book("b3", "Ulysses", "20.10"));

        List<Book> books = manager.getList();
        System.out.println("saved " + books.size() + " books to " + path);
        Book book = manager.getOneById("b2");
        System.out.println("read back b2: " + book.getTitle() + " " + book.getPrice());

        // The result of each add is reassigned; if the list holds just the three books, 12.50 +
        // 7.25 + 20.10 gives 39.85.
        BPDouble sum = new BPDouble(0);
        for (Book b : books) {
            sum = sum.add(new BPDouble(b.getPrice()));
        }
        // Rounds half up to two decimals before printing.
        System.out.println("price sum: " + sum.setScale(2, BPDouble.ROUND_HALF_UP));
        System.out.println("date: " + new BPDate("2024/03/15").getOffsetDate(java.util.Calendar.DAY_OF_MONTH, 1));

        Map<String, Object> context = new HashMap<>();
        context.put("book", book);
        // Velocity resolves $book.title and $book.price through the bean's getters, so the output
        // shows the title and price of the book read back by id.
        System.out.println(VelocityKit.newInstance().evaluate("Book: $book.title costs $book.price", context));
    }
}
