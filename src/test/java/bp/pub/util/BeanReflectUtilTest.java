package bp.pub.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class BeanReflectUtilTest {

    public static class Product {
        private String name;
        private double price;
        private Integer stock;

        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public double getPrice() { return price; }
        public void setPrice(double price) { this.price = price; }
        public Integer getStock() { return stock; }
        public void setStock(Integer stock) { this.stock = stock; }
    }

    @Test
    void setValueConvertsTextToThePropertyType() {
        Product product = new Product();
        BeanReflectUtil.setValue("price", "2.5", product);
        BeanReflectUtil.setValue("stock", "7", product);
        assertEquals(2.5, product.getPrice());
        assertEquals(7, product.getStock());
        assertEquals(Double.valueOf(2.5), BeanReflectUtil.getValue("price", product));
    }
}
